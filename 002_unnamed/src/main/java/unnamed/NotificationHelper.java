/*
 * Static helpers that build notifications with NotificationCompat from the app context held by
 * AppContextHolder. Building and posting are separate steps: the builders return the Notification,
 * and showNotification posts it through NotificationManagerCompat.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知相关工具类，
 */
public class NotificationHelper
{
    /**
     * 构建一个简单类型的通知
     */
    public static Notification buildNotification(int notifyId, String title, CharSequence content, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getInstance()
                .getAppContext());
        // The notifyId argument is used as the small icon resource.
        builder.setSmallIcon(notifyId);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        // 1 is Notification.DEFAULT_SOUND, so only the default sound is applied.
        builder.setDefaults(1);

        return builder.build();
    }

    /**
     * 构建一个自定义布局的通知
     */
    public static Notification buildCustomNotification(int notifyId, RemoteViews remoteViews, PendingIntent pendingIntent, boolean ignoreSystemNotify) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getInstance().getAppContext());
        builder.setSmallIcon(notifyId);
        builder.setContentIntent(pendingIntent);
        builder.setContent(remoteViews);

        // When ignoreSystemNotify is false, sound and vibration are cleared so the notification is
        // silent; when true, the default sound is applied.
        if (!ignoreSystemNotify){
            builder.setSound((Uri) null);
            builder.setVibrate((long[]) null);
        }else {
            builder.setDefaults(1);
        }
        builder.setAutoCancel(false);

        return builder.build();
    }

    public static void showNotification(String tag, int notifyId, Notification notification)
    {
        // The tag and the id together identify the notification, so posting again with the same
        // pair replaces it.
        NotificationManagerCompat.from(AppContextHolder.getInstance().getAppContext())
                .notify(tag, notifyId, notification);
    }
}
