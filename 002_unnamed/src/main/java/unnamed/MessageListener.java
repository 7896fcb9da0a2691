package unnamed;

/**
 * Abstract listener for {@link Message2} events dispatched through the
 * {@link MessageBus}.
 *
 * Subclasses declare which message keys they care about via {@link #getTypes()}
 * and which integer type codes they wish to accept via {@link #accepts(int)}.
 */
public abstract class MessageListener {

  /** Returns true if this listener wishes to receive messages of the given type. */
  public abstract boolean accepts(int type);

  /** Returns the message keys (names) this listener is interested in. */
  public abstract String[] getTypes();

  /** Called when a matching message is dispatched. */
  public abstract void onMessage(String key, int type, Message2 message);

  /**
   * Identity equality — two listeners are equal only if they are the same
   * instance. Final, so subclasses cannot change it.
   */
  @Override
  public final boolean equals(Object obj) {
    // Object.equals is reference equality, so the bus's contains/remove match only the same
    // instance; final keeps that for every subclass.
    return super.equals(obj);
  }
}
