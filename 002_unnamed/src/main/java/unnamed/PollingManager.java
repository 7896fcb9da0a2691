/*
 * Application-wide owner of the composite poller and a concurrent map of named polling tasks. init
 * must be called exactly once and keeps only the application context; a second call throws.
 * runTasks passes a Key to DatabaseWrapper.getDefault().executeImmediate. Its getName walks every
 * task and runs its due-check with the trigger "app".
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PollingManager {

    private static PollingManager instance;

    public static synchronized void init(Context context) {
        if (instance != null) {
            throw new RuntimeException("PollingManager is already load.");
        }
        instance = new PollingManager(context.getApplicationContext());
    }

    public static PollingManager getInstance() {
        // Returns null until init has run.
        return instance;
    }

    private final Map<String, PollingTask> tasks;
    private Poller pollers;

    private PollingManager(Context context) {
        pollers = new CompositePoller(context);
        tasks = new ConcurrentHashMap<>();
    }

    public void runTasks() {
        DatabaseWrapper.getDefault().executeImmediate(new Key() {
            @Override
            protected Object getName() throws Exception {
                // Each task decides for itself whether enough time has passed. Iterating a
                // ConcurrentHashMap tolerates tasks added meanwhile.
                for (Map.Entry<String, PollingTask> entry : tasks.entrySet()) {
                    entry.getValue().createRunnable("app").run();
                }
                return null;
            }
        });
    }
}
