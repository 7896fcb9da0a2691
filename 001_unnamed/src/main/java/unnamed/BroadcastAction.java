/*
 * Describes a set of broadcast actions handled by a single object. BroadcastDispatcher calls
 * register once per action with its shared receiver, calls handleReceive on delivery and orders
 * handlers by getPriority, highest first.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * @description: ACTION监听处理
 */
public abstract class BroadcastAction {
  /**
   * 注册时用于广播设置，建议子类重写
   */
  protected void configureFilter(String en, IntentFilter filter) { }

  /**
   * 数组，值指明关心的ACTION，若为空则不进行注册
   */
  public abstract String[] getActions();

  /**
   * 对对应的ACTION处理
   */
  public abstract void handleReceive(BroadcastReceiver receiver, Context context, Intent intent);

  /**
   * 优先级，越高执行处理的时机越早
   */
  public int getPriority() {
    return 0;
  }

  /**
   * Builds a fresh filter for the single action, lets the subclass widen it through
   * configureFilter, and registers the given receiver with it.
   */
  final void register(Context context, BroadcastReceiver receiver, String actionName) {
    IntentFilter filter = new IntentFilter();
    filter.addAction(actionName);
    configureFilter(actionName, filter); //子类增加更多

    context.registerReceiver(receiver, filter);
  }
}
