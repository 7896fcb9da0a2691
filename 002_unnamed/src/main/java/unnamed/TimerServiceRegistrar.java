package unnamed;

/**
 * Registers one TimerManagerService instance. unregister() leaves it registered.
 */
public class TimerServiceRegistrar implements SystemInfo {
    private TimerManagerService service = new TimerManagerService();

    @Override
    public void register() {
        ActionRegistry.getInstance().register(service);
    }

    @Override
    public void unregister() {
    }
}
