/*
 * Sets up the update module. init registers a SoftwareUpdateManager backed by UpdateChecker in the
 * service registry. exit attaches the push listener to the message bus and the command receiver to
 * the action registry.
 */
package unnamed;

public class UpdateInitializer implements ModuleInitializer {
    private SoftUpdateCommandReceiver commandReceiver = new SoftUpdateCommandReceiver();
    private PushUpdateReceiver pushReceiver = new PushUpdateReceiver();

    @Override
    public void init() {
        final SoftwareUpdateManager manager = new SoftwareUpdateManager();
        manager.setModel(new UpdateChecker());
        ServiceRegistry2.add(manager);
    }

    @Override
    public void exit() {
        DefaultMessageBus.getInstance().addListener(pushReceiver);
        ActionRegistry.getInstance().register(commandReceiver);
    }
}
