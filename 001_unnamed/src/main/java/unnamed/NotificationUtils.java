package unnamed;

import android.app.Notification;
import android.app.PendingIntent;

public class NotificationUtils {
    /**
     * Uses the context held by AppContext, so no caller context is needed.
     */
    public static Notification buildNotification(int smallIcon, String title, CharSequence content, PendingIntent contentIntent) {
        fi.b builder = new fi.b(AppContextHolder.getInstance().getAppContext());
        builder.a(smallIcon);
        builder.a(title);
        builder.b(content);
        builder.a(contentIntent);
        builder.b(1);
        return builder.b();
    }

    public static void postNotification(String tag, int id, Notification notification) {
        fl.a(AppContextHolder.getInstance().getAppContext()).a(tag, id, notification);
    }
}
