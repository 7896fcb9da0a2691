package unnamed;

public class BackgroundTaskScheduler {
    public static void schedule() {
        // poll runs on the executor from getDefault, not inline, and is skipped when there is no
        // poller instance.
        DatabaseWrapper.getDefault().execute(() -> runTask());
    }

    private static Object runTask() throws Exception {
        CompositePoller poller = CompositePoller.getInstance();
        if (poller != null) {
            poller.poll();
        }
        return null;
    }
}
