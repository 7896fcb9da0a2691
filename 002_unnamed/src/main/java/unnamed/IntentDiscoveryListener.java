/*
 * Event subscriber keyed day_day_up_all_intent that forwards each non-null event to the callback
 * given at construction; with a null callback it ignores every event.
 */
package unnamed;

public class IntentDiscoveryListener extends EventSubscriber {

    private IntentDiscoveryCallback callback;

    public IntentDiscoveryListener(IntentDiscoveryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(Event event) {
        if (event != null && callback != null) {
            callback.intentDiscovery();
        }
    }

    @Override
    public String getKey() {
        return "day_day_up_all_intent";
    }

    public interface IntentDiscoveryCallback {

        void intentDiscovery();

    }

}
