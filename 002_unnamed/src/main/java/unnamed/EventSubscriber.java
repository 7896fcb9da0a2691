/*
 * Subscribers with higher getPriority values receive an event first, and the default is 0.
 */
package unnamed;

public abstract class EventSubscriber {
    //事件标识
    public abstract String getKey();

    //事件处理
    public abstract void onEvent(Event em);

    public int getPriority() {
        return 0;
    }
}
