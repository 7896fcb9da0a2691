package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of {@link MessageBus} using a singleton pattern.
 *
 * Maintains a synchronized list of {@link MessageListener} instances.
 * Dispatches messages by matching the sender's key string against each
 * listener's registered key names and type codes.
 *
 * Thread-safe: all list mutations and iterations are guarded by the
 * listener list monitor.
 */
public class DefaultMessageBus implements MessageBus {

  /** Holder-class idiom for lazy, thread-safe singleton initialization. */
  static final class SingletonHolder {

    /**
     * Created when getInstance first touches the holder class.
     */
    private static DefaultMessageBus instance = new DefaultMessageBus();
  }

  private final List<MessageListener> listeners = new ArrayList<MessageListener>();
  private final List<Object> pendingObjects = new ArrayList<Object>();
  private Callback callback;

  private DefaultMessageBus() {
  }

  @Override
  public void addListener(MessageListener listener) {
    if (listener != null) {
      synchronized (listeners) {
        // contains relies on the final identity equals, so one instance is stored at most once.
        if (!listeners.contains(listener)) {
          listeners.add(listener);
        }
      }
    }
  }

  @Override
  public void removeListener(MessageListener listener) {
    if (listener != null) {
      synchronized (listeners) {
        listeners.remove(listener);
      }
    }
  }

  @Override
  public void dispatch(String key, Message2 message) {
    // An empty key or null message reaches neither the listeners nor the callback.
    if (TextUtils.isEmpty(key) || message == null) {
      return;
    }
    // Listeners and the callback run while this lock is held, so other threads calling addListener
    // or removeListener block until dispatch returns.
    synchronized (listeners) {
      int type = message.getType();
      // Iterates over a copy, so a listener that adds or removes listeners from inside onMessage
      // does not disturb this loop.
      MessageListener[] listeners = new MessageListener[this.listeners.size()];
      this.listeners.toArray(listeners);
      for (MessageListener listener : listeners) {
        if (listener == null || !listener.accepts(type)) {
          continue;
        }
        String[] names = listener.getTypes();
        if (names != null && names.length > 0) {
          for (String name : names) {
            if (key.equals(name)) {
              try {
                listener.onMessage(key, type, message);
              } catch (Throwable e) {
                e.printStackTrace();
              } finally {
                // break in finally ends the name loop after the first match. A listener gets at
                // most one call per dispatch even if a name repeats, and a throwing listener does
                // not stop the rest.
                break;
              }
            }
          }
        }
      }

      // Runs after the listener loop whether or not any listener matched.
      if (this.callback != null) {
        this.callback.onMessage(key, message);
      }
    }
  }

  public static MessageBus getInstance() {
    return SingletonHolder.instance;
  }
}
