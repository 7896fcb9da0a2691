// 001's registry of IntentHandlers (SoftwareUpdateModule registers UpdateService here). CommonService runs
// the twin receivers of 002's ActionRegistry for the same actions, so these are kept and not run twice.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AppEventCenter {

    private static final AppEventCenter INSTANCE = new AppEventCenter();
    private final List<IntentHandler> handlers = new ArrayList<>();

    private AppEventCenter() {
    }

    public static AppEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(IntentHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
}
