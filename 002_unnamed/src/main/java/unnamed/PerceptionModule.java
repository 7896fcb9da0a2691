package unnamed;

/**
 * Registers the perception service and connects the lifecycle and network listeners.
 */
public class PerceptionModule implements SystemInfo {
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    private ActivityLifecycleForwarder lifecycleForwarder = new ActivityLifecycleForwarder();

    @Override
    public void getOsVersion() {
        // Called once, this adds a new PerceptionEventListener. Each call adds another instance.
        ServiceRegistry2.add(new PerceptionEventListener());
    }

    @Override
    public void registerListeners() {
        AppManager2.getInstance().addListener(lifecycleForwarder);
        BroadcastDispatcher2.getInstance().subscribe(networkChangeReceiver);
    }
}
