// Hands every activity resume and pause to the stats service ("perception") through PerceptionHelper.
package unnamed;

import android.app.Activity;

public class ActivityLifecycleForwarder implements ActivityLifecycleListener {

    @Override
    public void onActivityResumed(Activity activity) {
        PerceptionHelper.onPageResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PerceptionHelper.onPagePause(activity);
    }
}
