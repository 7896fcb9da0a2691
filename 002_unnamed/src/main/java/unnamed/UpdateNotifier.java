/*
 * Posts and removes the update notifications, all under one tag. The new-version notice has its
 * own id, while the progress and failure notices share a second id. Each of those two therefore
 * replaces the other, and cancelNotification removes whichever is shown but never the new-version
 * notice. Each notice is auto-cancelled when tapped.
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
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.module.update.controller.DownloadActivity;

public class UpdateNotifier {

    /**
     * 系统自动更新通知
     */
    public static void showNewVersionNotification() {
        Context context = AppContextHolder.getInstance().getAppContext();
        Intent intent = new Intent(context, CommonService.class);
        intent.setAction("soft_update_push_action");
        // Tapping starts the service with the same action that SoftUpdateCommandReceiver answers
        // with an update check.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = NotificationHelper.buildNotification(
                R.mipmap.ic_launcher,
                context.getString(R.string.app_name),
                context.getString(R.string.update_notification_new_version_tips),
                pendingIntent);
        // Assigning replaces any flags the helper set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationHelper.showNotification("update_tag", 1562, notification);
    }

    /**
     * 更新下载失败
     */
    public static void showDownloadFailedNotification(UpdateAppInfo updateInfo) {
        Context context = AppContextHolder.getInstance().getAppContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.update_notification_layout);
        remoteViews.setTextViewText(R.id.update_content, context.getString(R.string.update_download_failed));
        // A full bar (100 of 100) is shown together with the failure text.
        remoteViews.setProgressBar(R.id.update_progress_bar, 100, 100, false);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setCustomContentView(remoteViews);
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("extra_update_info", updateInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The progress and failure notices build intents that are equal apart from their extras.
        // With request code 0, FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // update info extra.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManagerCompat.from(context).notify("update_tag", 1561, notification);
    }

    /**
     * 通知栏更新进度
     */
    public static void showDownloadProgressNotification(UpdateAppInfo updateInfo, int percent) {
        // Zero percent means there is no progress to show, so any progress or failure notice is
        // removed instead.
        if (percent == 0) {
            cancelNotification();
            return;
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.update_notification_layout);
        // The bar and the text both use percent against a maximum of 100; e.g. 35 fills about a
        // third of the bar.
        remoteViews.setTextViewText(R.id.update_content, context.getString(R.string.update_notification_download_progress, percent));
        remoteViews.setProgressBar(R.id.update_progress_bar, 100, percent, false);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setCustomContentView(remoteViews);
        // Tapping opens the download screen with this update's info.
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("extra_update_info", updateInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManagerCompat.from(context).notify("update_tag", 1561, notification);
    }

    public static void cancelNotification() {
        NotificationManagerCompat.from(AppContextHolder.getInstance().getAppContext()).cancel("update_tag", 1561);
    }
}
