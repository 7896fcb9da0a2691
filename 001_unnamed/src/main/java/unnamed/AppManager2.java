/*
 * Callback for support-library fragments being attached or detached, fed by
 * FragmentLifecycleDispatcher.
 */
package unnamed;

import android.support.v4.app.Fragment;

public interface AppManager2 {
  void onFragmentAttached(Fragment fragment);

  void onFragmentDetached(Fragment fragment);

}
