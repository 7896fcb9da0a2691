package unnamed;

/**
 * ActionHandler
 *
 * a base handler for handle some action from action dispatcher {@link ActionBus}.
 */
public abstract class ActionHandler {

    public abstract void handle(String bus, int code, Action action);
    public abstract String[] getEventNames();
    public abstract boolean accepts(int code);

    /**
     * Final and identity-based, so addHandler's contains check skips only the same instance added
     * again.
     */
    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }
}
