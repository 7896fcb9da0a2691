/*
 * Posts and cancels update notifications using the application context. The new-version notice
 * uses id 1562. Tapping it sends CommonService the soft_update_push_action action, the same string
 * UpdateService handles. Download progress and failure share tag "update_tag" and id 1561, so each
 * post replaces the last. Their custom RemoteViews layout has a progress bar, and tapping opens
 * DownloadActivity with the update info.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.soldabex.safe.R;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.module.update.controller.DownloadActivity;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

public class UpdateNotifier2 {

    public static void showNewVersionNotification() {
        Context context = AppContextHolder.getInstance().getAppContext();

        Intent updateIntent = new Intent(context, CommonService.class);
        updateIntent.setAction("soft_update_push_action");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes
        // its extras instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = NotificationUtils.buildNotification(R.mipmap.ic_launcher_home, context.getString(R.string.app_name), context.getString(R.string.update_notification_new_version_tips), pendingIntent);
        // Plain assignment replaces every flag the builder set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationUtils.postNotification("update_tag", 1562, notification);
    }

    public static void showDownloadFailedNotification(UpdateAppInfo info) {
        Context context = AppContextHolder.getInstance().getAppContext();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.update_notification_layout);
        remoteViews.setTextViewText(R.id.update_content, context.getString(R.string.update_download_failed));
        // On failure the bar is drawn full, 100 of 100, next to the failure text.
        remoteViews.setProgressBar(R.id.update_progress_bar, 100, 100, false);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setCustomContentView(remoteViews);
        Intent intent = new Intent(context, DownloadActivity.class);
        // Stored under the same "extra_update_info" key UpdateService reads.
        intent.putExtra("extra_update_info", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Failure and progress both use request code 0, so the most recent info replaces the
        // extras of the one shared pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher_home);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManagerCompat.from(context).notify("update_tag", 1561, notification);
    }

    public static void showDownloadProgressNotification(UpdateAppInfo info, int progress) {
        // Zero removes the notification instead of drawing an empty bar.
        if (progress == 0) {
            cancelUpdateNotification();
            return;
        }
        Context context = AppContextHolder.getInstance().getAppContext();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.update_notification_layout);
        // For progress 45 the bar shows 45 of 100, and 45 is formatted into the progress string.
        remoteViews.setTextViewText(R.id.update_content, context.getString(R.string.update_notification_download_progress, progress));
        remoteViews.setProgressBar(R.id.update_progress_bar, 100, progress, false);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setCustomContentView(remoteViews);

        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("extra_update_info", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher_home);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManagerCompat.from(context).notify("update_tag", 1561, notification);
    }

    public static void cancelUpdateNotification() {
        // Cancels only id 1561, so a new-version notice with id 1562 stays.
        NotificationManagerCompat.from(AppContextHolder.getInstance().getAppContext()).cancel("update_tag", 1561);
    }
}
