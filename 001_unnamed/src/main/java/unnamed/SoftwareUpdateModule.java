/*
 * Wires up the update feature. init creates the controller with the network checker and registers
 * it. exit adds the push handler and registers the event listener. Both listeners are created once
 * with the module and reused.
 */
package unnamed;

/**
 * 应用更新.
 */
public class SoftwareUpdateModule implements ModuleInitializer {
    private UpdateService eventListener = new UpdateService();
    private PushMessageListener pushListener = new PushMessageListener();

    @Override
    public void init() {
        SoftwareUpdateController controller = new SoftwareUpdateController();
        controller.setSoftwareUpdateModel(new NetworkUpdateChecker());
        ServiceRegistry2.add(controller);
    }

    @Override
    public void exit() {
        ControlBus.getInstance().addHandler(pushListener);
        AppEventCenter.getInstance().register(eventListener);
    }
}
