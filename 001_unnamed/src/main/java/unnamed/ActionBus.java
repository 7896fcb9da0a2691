package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * ActionBus
 *
 * receive action and notify some handlers if registered.
 */
public interface ActionBus {

    void setListener(DispatchListener listener);
    void addProvider(DataProvider provider);
    void addHandler(ActionHandler handler);
    void attach(Context context);
    /**
     * Delivers an action to handlers registered for the bus name, then informs the listener.
     */
    void dispatch(String bus, Action action);
    Map<String, String> getActions();

    interface DispatchListener {
        void onEvent(String bus, Action action);
    }
}
