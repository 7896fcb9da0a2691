/*
 * Registers the LoginManager singleton with ServiceRegistry2 in init, and adds a
 * PushMessageHandler to ControlBus in exit.
 */
package unnamed;

public class LoginModuleInstaller implements ModuleInitializer {

    private PushMessageHandler pushHandler = new PushMessageHandler();

    @Override
    public void init() {
        ServiceRegistry2.add(LoginManager.getInstance());
    }

    @Override
    public void exit() {
        ControlBus.getInstance().addHandler(pushHandler);
    }
}
