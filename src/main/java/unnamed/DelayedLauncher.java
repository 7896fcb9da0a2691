// Runs a launch a moment later on the main thread, after the current screen has settled; a newer launch replaces one still waiting.
package unnamed;

public class DelayedLauncher {
    public static final DelayedLauncher INSTANCE = new DelayedLauncher();
    public static final long DELAY_MILLIS = 500;

    private Runnable waiting;

    public void launch(Runnable launch) {
        if (waiting != null) {
            AppContextHolder.getInstance().getMainHandler().removeCallbacks(waiting);
        }
        waiting = () -> {
            waiting = null;
            launch.run();
        };
        AppContextHolder.getInstance().getMainHandler().postDelayed(waiting, DELAY_MILLIS);
    }
}
