/*
 * Null-safe static front for the perception service. Each call is forwarded only when a service
 * was found.
 */
package unnamed;

import android.content.Context;

public class PerceptionHelper {

    /**
     * Looked up once at class initialization. A service registered later is never seen, and every
     * call stays a no-op.
     */
    private static final Perception API = ServiceLocator.get("perception");

    public static Perception get() {
        return API;
    }

    public static void onEvent(int event) {
        Perception api = PerceptionHelper.get();
        if (api != null) {
            api.onEvent(event);
        }
    }

    public static void onPageResume(Context context) {
        Perception api = PerceptionHelper.get();
        if (api != null) {
            api.onActivityResume(context);
        }
    }

    public static void onPagePause(Context context) {
        Perception api = PerceptionHelper.get();
        if (api != null) {
            api.onActivityPause(context);
        }
    }
}
