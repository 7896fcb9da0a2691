package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry for {@link ActionReceiver} instances.
 *
 * Singleton thread-safe container that manages the lifecycle of action
 * receivers and routes dispatched intents to receivers that match the
 * intent's action string.
 */
public final class ActionRegistry {

  private static final ActionRegistry INSTANCE = new ActionRegistry();
  /**
   * The 10 is only an initial capacity.
   */
  private final List<ActionReceiver> receivers = new ArrayList<ActionReceiver>(10);

  private ActionRegistry() {
  }

  public static ActionRegistry getInstance() {
    return INSTANCE;
  }

  /** Adds a receiver to the registry; no-op if already registered or null. */
  public void register(ActionReceiver receiver) {
    if (receiver == null) {
      return;
    }
    synchronized (receivers) {
      // Duplicates are detected through equals, so the same receiver is not added twice.
      if (receivers.contains(receiver)) {
        return;
      }
      receivers.add(receiver);
    }
  }

  /**
   * Attaches all registered receivers to the given context and invokes
   * their {@link ActionReceiver#attach(Context)} lifecycle callback.
   */
  public void attachAll(Context context) {
    ActionReceiver[] snapshot;
    synchronized (receivers) {
      // Copies under the lock and calls attach outside it. A receiver can then call register from
      // attach without changing this loop, but one registered during the loop is not attached.
      snapshot = new ActionReceiver[receivers.size()];
      receivers.toArray(snapshot);
    }
    for (ActionReceiver r : snapshot) {
      if (r != null) {
        r.attach(context);
      }
    }
  }

  /**
   * Detaches all registered receivers and invokes their
   * {@link ActionReceiver#detach()} lifecycle callback.
   */
  public void detachAll() {
    ActionReceiver[] snapshot;
    synchronized (receivers) {
      snapshot = new ActionReceiver[receivers.size()];
      // Same copy-then-call pattern as attachAll; a receiver stays in the list after detach.
      receivers.toArray(snapshot);
    }
    for (ActionReceiver r : snapshot) {
      if (r != null) {
        r.detach();
      }
    }
  }

  /**
   * Dispatches an intent to all receivers whose declared actions include
   * the intent's action string.
   */
  public void dispatch(Intent intent, int flags, int startId) {
    // A null intent throws here; an intent with no action is ignored.
    String action = intent.getAction();
    if (action == null) {
      return;
    }
    ActionReceiver[] snapshot;
    synchronized (receivers) {
      snapshot = new ActionReceiver[receivers.size()];
      receivers.toArray(snapshot);
    }
    for (ActionReceiver r : snapshot) {
      if (r != null) {
        String[] acts = r.getActions();
        if (acts != null) {
          // No break after a match: a receiver that lists the same action twice gets onIntent
          // twice.
          for (String act : acts) {
            if (action.equals(act)) {
              r.onIntent(intent, flags, startId);
            }
          }
        }
      }
    }
  }
}
