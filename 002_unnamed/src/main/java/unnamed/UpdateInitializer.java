package unnamed;

public class UpdateInitializer implements SystemInfo {
    private SoftUpdateCommandReceiver commandReceiver = new SoftUpdateCommandReceiver();
    private PushUpdateReceiver pushReceiver = new PushUpdateReceiver();

    @Override
    public void getOsVersion() {
        final SoftwareUpdateManager manager = new SoftwareUpdateManager();
        manager.setModel(new UpdateChecker());
        ServiceRegistry2.add(manager);
    }

    @Override
    public void registerReceivers() {
        DefaultMessageBus.getInstance().addListener(pushReceiver);
        ActionRegistry.getInstance().register(commandReceiver);
    }
}
