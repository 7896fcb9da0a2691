/*
 * Queues a job on the default DatabaseWrapper executor that runs PollingManager's tasks, and skips
 * them when no PollingManager instance exists.
 */
package unnamed;

public class BackgroundTaskScheduler {
    public static void schedule() {
        DatabaseWrapper.getDefault().executeCallable(() -> runTask());
    }

    private static Object runTask() throws Exception {
        PollingManager poller = PollingManager.getInstance();
        if (poller != null) {
            poller.runTasks();
        }
        return null;
    }
}
