// Whether the app is set up for use (a child is logged in); screens refresh it, the clock widget asks it before acting.
package unnamed;

public class AppStatus {
    private static volatile boolean ready;

    public static void refresh() {
        ready = LoginManager.getInstance().isLogin();
    }

    public static boolean isReady() {
        refresh();
        return ready;
    }
}
