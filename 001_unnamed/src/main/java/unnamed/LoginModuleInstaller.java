package unnamed;

public class LoginModuleInstaller implements ModuleInitializer {

    private PushMessageHandler pushHandler = new PushMessageHandler();

    @Override
    public void registerApis() {
        // Registers the shared LoginManager instance, never a new one.
        ObserverRegistry.add(LoginManager.getInstance());
    }

    @Override
    public void registerHandlers() {
        DefaultDbModel.getActions().register(pushHandler);
    }
}
