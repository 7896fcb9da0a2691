package unnamed;

/**
 * Contract for an in-process event dispatch system.
 *
 * Callers register {@link MessageListener} instances and broadcast
 * {@link Message2} objects under a key. The bus delivers messages on the
 * caller's thread.
 */
public interface MessageBus {

  /** Registers a listener; no-op if already registered or null. */
  void addListener(MessageListener listener);

  /** Removes a previously registered listener. */
  void removeListener(MessageListener listener);

  /** Dispatches a message to all matching listeners. */
  void dispatch(String key, Message2 message);

  /** Called for every dispatched message (not filtered by type). */
  interface Callback {

    /** Called on every dispatched message regardless of type. */
    void onMessage(String key, Message2 msg);
  }
}
