/*
 * Registers a single TimerManagerService with ActionRegistry on init. exit does nothing, so the
 * service stays registered.
 */
package unnamed;

public class TimerServiceRegistrar implements ModuleInitializer {
    private TimerManagerService service = new TimerManagerService();

    @Override
    public void init() {
        ActionRegistry.getInstance().register(service);
    }

    @Override
    public void exit() {
    }
}
