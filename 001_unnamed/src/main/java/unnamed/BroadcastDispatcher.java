/*
 * Process-wide registry that maps each action name to a list of handlers and to one
 * BroadcastReceiver. register adds a handler and registers the action's receiver once, with the
 * app context and that handler's filter. The receiver's onReceive calls dispatch, which sorts the
 * handlers by priority and runs them until an ordered broadcast is aborted; BroadcastDispatcher2
 * also sends network intents into dispatch. The two maps have separate locks, and addHandler takes
 * the receiver lock inside the handler lock through getReceiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * @description: AMS进行ACTION分发处理
 */
public class BroadcastDispatcher {
  /**
   * Handlers are kept in the order they were added and are re-sorted on every dispatch.
   */
  private final   HashMap<String, ArrayList<BroadcastAction>> handlersByAction = new HashMap<String, ArrayList<BroadcastAction>>();
  /**
   * An entry here is what addHandler takes to mean that the action's receiver is already
   * registered.
   */
  private final   HashMap<String, BroadcastReceiver>          receiversByAction         = new HashMap<String, BroadcastReceiver>();
  private Comparator<BroadcastAction> priorityComparator   = (handler1, handler2) -> BroadcastDispatcher.compareByPriority(handler1, handler2);

  private BroadcastDispatcher() {
  }

  /**
   * Creates the receiver lazily and stores it under the action name. Anything thrown from dispatch
   * is caught and printed, so it does not escape onReceive.
   */
  private BroadcastReceiver getReceiver(final String actionName) {
    synchronized(receiversByAction) {
      BroadcastReceiver broadcastReceiver = receiversByAction.get(actionName);

      if (broadcastReceiver == null) {
        broadcastReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              Logger.debug("BroadcastReceiver", "AMS action:" + intent.getAction());
              dispatch(this, context, intent);

            } catch (Throwable t) {
              t.printStackTrace();
            }
          }
        };

        receiversByAction.put(actionName, broadcastReceiver);
      }

      return broadcastReceiver;
    }
  }

  public void register(BroadcastAction wrapper) {
    addHandler(wrapper, true);
  }

  /**
   * 仅加入处理列表，不注册广播
   */
  public void addWithoutRegistering(BroadcastAction wrapper) {
    // Handlers added this way are reached only when some receiver carrying their action calls
    // dispatch, such as a receiver registered for the same action or BroadcastDispatcher2.
    addHandler(wrapper, false);
  }

  public void unregister(BroadcastAction wrapper) {
    // Passes false, so the handler is only taken off the list and the receiver stays registered;
    // later intents then find the list empty and dispatch returns.
    removeHandler(wrapper, false);
  }

  private void addHandler(BroadcastAction wrapper, boolean needRegister) {
    String[] actionArray = wrapper.getActions();

    if (actionArray == null || actionArray.length == 0) {
      return;
    }

    synchronized(handlersByAction) {
      for (String actionName : actionArray) {
        if (actionName == null || actionName.length() == 0) {
          continue;
        }

        ArrayList<BroadcastAction> handlers = handlersByAction.get(actionName);

        if (handlers == null) {
          handlers = new ArrayList<>();
          handlersByAction.put(actionName, handlers);
        }

        // A handler is added at most once per action. The shared receiver is registered only
        // the first time a handler asks for it.
        if (!handlers.contains(wrapper)) {
          handlers.add(wrapper);

          // Because of this check, configureFilter on later handlers for the same action never
          // shapes the registered filter.
          if (needRegister && !receiversByAction.containsKey(actionName)) {
            wrapper.register(AppContextHolder.getInstance().getAppContext(), getReceiver(actionName), actionName);
          }
        }
      }
    }
  }

  /**
   * With needUnregister set: when the list becomes empty, only the map entry is dropped, so the
   * next getReceiver call builds a new receiver. When handlers remain, the receiver is
   * unregistered and then registered again once for each remaining handler, with that handler's
   * filter.
   */
  private void removeHandler(BroadcastAction wrapper, boolean needUnregister) {
    String[] actionArray = wrapper.getActions();

    if (actionArray == null || actionArray.length == 0) {
      return;
    }

    synchronized(handlersByAction) {
      for (String actionName : actionArray) {
        if (actionName == null || actionName.length() == 0) {
          continue;
        }

        ArrayList<BroadcastAction> handlers = handlersByAction.get(actionName);
        boolean removed = false;

        // remove uses equals, and an action without this handler is skipped.
        if (handlers != null && handlers.remove(wrapper)) {
          removed = true;

        } else {
          continue;
        }

        //若已经移除，而且需要从注册中删除
        if (removed && needUnregister) {
          if (handlers.isEmpty()) {
            synchronized(receiversByAction) {
              receiversByAction.remove(actionName);
            }

          } else {
            AppContextHolder.getInstance().getAppContext().unregisterReceiver(getReceiver(actionName));
            for (BroadcastAction other : handlers) {
              other.register(AppContextHolder.getInstance().getAppContext(), getReceiver(actionName), actionName);
            }
          }
        }
      }
    }
  }

  public void dispatch(BroadcastReceiver receiver, Context context, Intent intent) {
    // The handler lock is held for the whole dispatch, so a handler that calls register or
    // unregister on the same thread re-enters it; the sorted array keeps the current pass
    // unaffected.
    synchronized(handlersByAction) {
      String actionName = intent.getAction();
      ArrayList<BroadcastAction> handlers = handlersByAction.get(actionName);

      if (handlers == null || handlers.isEmpty()) {
        return;
      }

      //重新排序
      BroadcastAction[] arr = new BroadcastAction[handlers.size()];
      handlers.toArray(arr);
      // Arrays.sort on objects is stable, so handlers with equal priority keep the order they were
      // added in. With priorities 0, 5, 0, the 5 runs first, then both 0s in insertion order.
      Arrays.sort(arr, priorityComparator);

      for (BroadcastAction t : arr) {
        //若已经被取消而且为有序广播
        if (receiver.isOrderedBroadcast() && receiver.getAbortBroadcast()) {
          break;
        }

        if (t != null) {
          t.handleReceive(receiver, context, intent);
        }
      }
    }
  }

  private static int compareByPriority(BroadcastAction handler1, BroadcastAction handler2) {
    if (handler1 == null || handler2 == null) {
      return 0;
    }

    // Sorts in descending order: for priorities 5 and 0, the result is 0 - 5 = -5, so the
    // priority-5 handler comes first.
    return handler2.getPriority() - handler1.getPriority();
  }

  public static BroadcastDispatcher getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class is initialized on the first getInstance call, which creates the singleton
   * lazily.
   */
  static class InstanceHolder {
    private static final BroadcastDispatcher INSTANCE = new BroadcastDispatcher();
  }
}
