/*
 * Singleton that fans out fragment attach and detach events to AppManager2 listeners. The list is
 * copied under the lock and the callbacks run outside it, so a listener may call addListener
 * during a callback; the new listener takes effect from the next event.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentLifecycleDispatcher {
  private static final FragmentLifecycleDispatcher INSTANCE = new FragmentLifecycleDispatcher();

  public static FragmentLifecycleDispatcher getInstance() {
    return INSTANCE;
  }

  /**
   * Stays null until the first addListener; while it is null, dispatch returns at once.
   */
  private ArrayList<AppManager2> listeners = null;

  private FragmentLifecycleDispatcher() {
  }

  public synchronized void addListener(AppManager2 listener) {
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }

  public void dispatchFragmentAttached(Fragment fragment) {
    Object[] listeners = null;
    synchronized(this) {
      if (this.listeners == null) {
        return;
      }

      listeners = this.listeners.toArray();
    }

    for (Object item : listeners) {
      ((AppManager2)item).onFragmentAttached(fragment);
    }
  }

  public void dispatchFragmentDetached(Fragment fragment) {
    Object[] listeners = null;
    synchronized(this) {
      if (this.listeners == null) {
        return;
      }

      listeners = this.listeners.toArray();
    }

    for (Object item : listeners) {
      ((AppManager2)item).onFragmentDetached(fragment);
    }
  }
}
