package unnamed;

/**
 * 应用更新.
 */
public class SoftwareUpdateModule implements ModuleInitializer {
    private UpdateService eventListener = new UpdateService();
    private PushMessageListener pushListener = new PushMessageListener();

    @Override
    public void register() {
        // Each call builds a new controller backed by the network checker and adds it to
        // ObserverRegistry.
        SoftwareUpdateController controller = new SoftwareUpdateController();
        controller.setSoftwareUpdateModel(new NetworkUpdateChecker());
        ObserverRegistry.add(controller);
    }

    @Override
    public void unregister() {
        DefaultDbModel.getActions().addHandler(pushListener);
        AppEventCenter.getInstance().register(eventListener);
    }
}
