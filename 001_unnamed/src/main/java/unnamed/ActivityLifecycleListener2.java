/*
 * Keeps a stack of weak references to live activities and fans activity resume and pause events
 * out to registered listeners. register(context) installs one set of Application lifecycle
 * callbacks: a created activity is pushed, a destroyed one is removed, and resume or pause is
 * forwarded to a snapshot of the listener list. The finish helpers walk the same stack, so the
 * stack is only filled once register has run. The listener list is guarded by this object's lock,
 * while the stack is changed without that lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

/**
 * @description: Activity状态和栈记录
 */
public class ActivityLifecycleListener2 {
  /**
   * Eagerly created singleton; the private constructor leaves getInstance as the only way to reach
   * it.
   */
  private static final ActivityLifecycleListener2 INSTANCE = new ActivityLifecycleListener2();
  /**
   * Created lazily by addListener; while it is null, the notify methods deliver nothing.
   */
  private ArrayList<ActivityLifecycleListener> listeners;

  private ActivityLifecycleListener2() {
  }

  public static ActivityLifecycleListener2 getInstance() {
    return INSTANCE;
  }

  private LifecycleRegistrar registrar;

  /**
   * The null check on registrar keeps repeat calls from registering the callbacks twice; when
   * create returns null, registrar stays null and a later call tries again.
   */
  public void register(Context context) {
    if (registrar == null) {
      LifecycleRegistrar r = LifecycleRegistrar.create((Application)context.getApplicationContext(), this);
      if (r != null) {
        r.register();
        registrar = r;
      }
    }
  }

  /**
   * Compared by full class name in onResumed; while it is null, equals is false and every activity
   * is pushed.
   */
  private String excludedActivity;

  // 用于保存Activity
  private Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();

  /**
   * Reached from onActivityCreated, so each activity is pushed once, at creation, and the top of
   * the stack is the most recently created activity.
   */
  public void onResumed(Activity act) {
    if (act != null && !act.getClass().getName().equals(excludedActivity)) {
      activityStack.push(new WeakReference<>(act));
    }
  }

  /**
   * 从栈中移除并finish掉指定的activity
   *
   * @param activity 指定的Activity
   */
  public void finishActivity(Activity activity) {
    if (activity != null) {
      // Matches by identity and removes only the first matching entry; the break leaves the loop
      // right after the removal, so the iterator is not advanced over the changed stack.
      for (WeakReference<Activity> item : activityStack) {
        if (activity == item.get()) {
          activityStack.remove(item);
          activity.finish();
          break;
        }
      }
    }
  }

  /**
   * Can return null even when older entries are alive, because the top reference may already have
   * been cleared by the garbage collector.
   */
  public Activity getTopActivity() {
    if (!activityStack.isEmpty()) {
      WeakReference<Activity> ref = activityStack.peek();
      if (ref != null) {
        Activity act = ref.get();
        return act;
      }
    }

    return null;
  }

  /**
   * 在onDestroyed中调用以从列表中删除
   * @param activity
   */
  public void removeActivity(Activity activity) {
    // Runs from onActivityDestroyed, which keeps destroyed activities out of the stack.
    if (activity != null) {
      for (WeakReference<Activity> item : activityStack) {
        if (activity == item.get()) {
          activityStack.remove(item);
          break;
        }
      }
    }
  }

  /**
   * Walks from the top down, dropping cleared references on the way, and finishes only the topmost
   * activity whose exact class equals cls; subclasses do not match. For example, with the stack
   * A1, B, A2 and cls A, only A2 is finished. Removing index i is safe here because the indices
   * below i stay the same.
   */
  public void finishActivitiesOfClass(Class<?> cls) {
    if (cls != null) {
      for (int i = activityStack.size() - 1; i >= 0; i--) {
        Activity act = activityStack.get(i).get();
        if (act == null) { //已被回收
          activityStack.remove(i);
        } else {
          //比较Activity的类
          if (cls.equals(act.getClass())) {
            finishActivity(act);
            return;
          }
        }
      }
    }
  }

  /**
   * 结束所有显示的Activity
   */
  public synchronized void addListener(ActivityLifecycleListener listener) {
    // Duplicates are kept, so a listener added twice gets each event twice.
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }

  /**
   * Finishes every activity on the stack but the top one.
   */
  public void finishOthers() {
    // The top is captured before the stack is emptied, then pushed back, so afterwards the stack
    // holds only the top. If the top reference was already cleared, top is null, every live
    // activity is finished and the stack is left empty.
    Activity top = getTopActivity();
    while (!activityStack.isEmpty()) {
      Activity act = activityStack.pop().get();
      if (act != null && act != top) {
        act.finish();
      }
    }
    if (top != null) {
      activityStack.push(new WeakReference<>(top));
    }
  }

  public void finishAll() {
    while (!activityStack.isEmpty()) {
      WeakReference<Activity> ref = activityStack.pop();

      // A null entry ends the loop and leaves the remaining entries on the stack.
      if (ref != null) {
        Activity act = ref.get();

        if (act != null) {
          act.finish();
        }
      } else break;
    }
  }

  abstract static class LifecycleRegistrar {
    /**
     * The private constructor means only the nested classes can extend the registrar.
     */
    private LifecycleRegistrar() {
    }

    static LifecycleRegistrar create(Application application, ActivityLifecycleListener2 activityLifecycleListener2) {
      // Below ICE_CREAM_SANDWICH, create returns null and no callbacks are installed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        return new CallbackRegistrar(application, activityLifecycleListener2);
      }

      return null;
    }

    public abstract void register();

    static class CallbackRegistrar extends LifecycleRegistrar {
      private final Application                            application;
      private final ActivityLifecycleListener2             owner;
      private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          owner.onResumed(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
          owner.notifyResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
          owner.notifyPaused(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          owner.removeActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
      };

      CallbackRegistrar(Application application, ActivityLifecycleListener2 owner) {
        this.application = application;
        this.owner = owner;
      }

      @Override
      public void register() {
        application.registerActivityLifecycleCallbacks(callbacks);
      }
    }
  }

  //notify...
  private void notifyResumed(Activity activity) {
    // The list is copied to an array, so a listener that calls addListener from the same thread
    // can re-enter the reentrant lock without changing the current pass. Listeners still run while
    // the lock is held.
    synchronized(this) {
      Object[] items = listeners != null ? listeners.toArray() : null;

      if (items != null && items.length > 0) {
        for (Object listener : items) {
          ((ActivityLifecycleListener)listener).onActivityResumed(activity);
        }
      }
    }
  }

  private void notifyPaused(Activity activity) {
    synchronized(this) {
      Object[] items = listeners != null ? listeners.toArray(): null;

      if (items != null && items.length > 0) {
        for (Object listener : items) {
          ((ActivityLifecycleListener)listener).onActivityPaused(activity);
        }
      }
    }
  }
}
