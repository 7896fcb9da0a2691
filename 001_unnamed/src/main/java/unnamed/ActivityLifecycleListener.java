/*
 * Callback for an activity resuming or pausing, fed by ActivityLifecycleListener2.
 */
package unnamed;

import android.app.Activity;

public interface ActivityLifecycleListener {

  public void onActivityResumed(Activity activity);

  public void onActivityPaused(Activity activity);
}
