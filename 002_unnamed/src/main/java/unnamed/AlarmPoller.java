/*
 * Holds the Android alarm service and a concurrent, string-keyed map of pending intents, as the
 * poller that CompositePoller adds when alarms are enabled.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Alarm 任务执行者
 */

public class AlarmPoller implements Poller {

    private Context context;
    private AlarmManager alarmManager;
    private Map<String, PendingIntent> pendingIntents;

    public AlarmPoller(Context context) {
        this.context = context;
        // Looked up once here, so the context passed in must already be able to reach system
        // services.
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.pendingIntents = new ConcurrentHashMap<>();
    }
}
