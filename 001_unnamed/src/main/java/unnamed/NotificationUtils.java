/*
 * Builds a notification from an icon, title, text and tap intent, and posts a notification under a
 * tag and id, both using the application context from AppContextHolder. Posting again with the
 * same tag and id replaces the earlier notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {
    public static Notification buildNotification(int smallIcon, String title, CharSequence content, PendingIntent contentIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getInstance().getAppContext());
        builder.setSmallIcon(smallIcon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        builder.setDefaults(1);
        return builder.build();
    }

    public static void postNotification(String tag, int id, Notification notification) {
        NotificationManagerCompat.from(AppContextHolder.getInstance().getAppContext()).notify(tag, id, notification);
    }
}
