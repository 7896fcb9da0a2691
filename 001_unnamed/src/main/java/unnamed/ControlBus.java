/*
 * Process-wide event bus. Handlers and data providers are registered in lock-guarded lists.
 * dispatch routes an Action to every handler that accepts its code and lists the bus name, then
 * notifies the single listener. attach refreshes the providers, and getActions collects the
 * key/value pairs of the enabled ones. getInstance returns the one instance, which the holder
 * class builds on first use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * a simple event dispatcher implement.
 */
public class ControlBus implements ActionBus {

    /**
     * Duplicates are rejected with contains. ActionHandler makes equals final on the Object
     * behaviour, so only the very same handler object counts as a duplicate.
     */
    private final List<ActionHandler> handlers = new ArrayList<>();
    private final List<DataProvider> providers = new ArrayList<>();
    private DispatchListener listener;

    private ControlBus() {
    }

    @Override
    public void setListener(DispatchListener listener) {
        this.listener = listener;
    }

    @Override
    public void addProvider(DataProvider provider) {
        if (null != provider) {
            synchronized (providers) {
                if (!providers.contains(provider)) {
                    providers.add(provider);
                }
            }
        }
    }

    @Override
    public void attach(Context context) {
        synchronized (providers) {
            for (DataProvider provider : providers) {
                if (null != provider) {
                    provider.refresh(context);
                }
            }
        }
    }

    @Override
    public Map<String, String> getActions() {
        synchronized (providers) {
            final Map<String, String> map = new HashMap<>();
            // The list is copied to an array so that a provider registering another provider from
            // getKey or getValue on this thread can't break the loop. A later provider with the
            // same key overwrites an earlier one in the map.
            final DataProvider[] array = new DataProvider[providers.size()];
            providers.toArray(array);
            for (DataProvider one : array) {
                if (null != one && one.isEnabled()) {
                    map.put(one.getKey(), one.getValue(AppContextHolder.getInstance().getAppContext()));
                }
            }
            return map;
        }
    }

    @Override
    public void addHandler(ActionHandler handler) {
        if (null != handler) {
            synchronized (handlers) {
                if (!handlers.contains(handler)) {
                    handlers.add(handler);
                }
            }
        }
    }

    @Override
    public void dispatch(final String bus, final Action action) {
        // An empty bus name or a null action dispatches nothing, and the listener is not told.
        if (!TextUtils.isEmpty(bus) && null != action) {
            synchronized (handlers) {
                final int code = action.getCode();
                final ActionHandler[] array = new ActionHandler[handlers.size()];
                handlers.toArray(array);
                for (ActionHandler handler : array) {

                    if (null == handler || !handler.accepts(code)) {
                        continue;
                    }

                    final String[] events = handler.getEventNames();
                    if (null != events && events.length > 0) {
                        for (String one : events) {
                            if (bus.equals(one)) {
                                try {
                                    handler.handle(bus, code, action);
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                                // Stop after the first matching name so a handler that lists the
                                // bus twice runs once. A throw from handle is printed and
                                // swallowed, so later handlers still run.
                                break;
                            }
                        }
                    }
                }
                // Runs after all handlers, while still holding the handlers lock, whether or not
                // any handler matched.
                if (null != listener) {
                    listener.onEvent(bus, action);
                }
            }
        }
    }

    private static final class SingletonHolder {
        private static ControlBus instance = new ControlBus();
    }

    public static ActionBus getInstance() {
        return SingletonHolder.instance;
    }
}
