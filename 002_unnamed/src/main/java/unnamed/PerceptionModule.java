/*
 * Wires up perception. init registers the event listener with ServiceRegistry2 and sets up
 * StatisticsEvents; exit adds the lifecycle forwarder and registers BroadcastDispatcher2 with the
 * application context.
 */
package unnamed;

public class PerceptionModule implements ModuleInitializer {
    private BroadcastDispatcher2 networkChangeReceiver = new BroadcastDispatcher2();
    private ActivityLifecycleForwarder lifecycleForwarder = new ActivityLifecycleForwarder();

    @Override
    public void init() {
        ServiceRegistry2.add(new PerceptionEventListener());
        StatisticsEvents.setup();
    }

    @Override
    public void exit() {
        ActivityLifecycleListener2.getInstance().addListener(lifecycleForwarder);
        BroadcastDispatcher2.register(AppContextHolder.getInstance().getAppContext());
    }
}
