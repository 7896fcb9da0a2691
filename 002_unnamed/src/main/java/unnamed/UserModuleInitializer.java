/*
 * init registers the user module. exit adds a logout listener to the message bus, and adds its
 * inner DisconnectionReceiver, bound to that same listener, to the EventBus.
 */
package unnamed;

public class UserModuleInitializer implements ModuleInitializer {

    @Override
    public void init() {
        ServiceRegistry2.add(UserModule.getInstance());
    }

    @Override
    public void exit() {
        LogoutMessageReceiver logout = new LogoutMessageReceiver();
        DefaultMessageBus.getInstance().addListener(logout);
        EventBus.getInstance().register(logout.new DisconnectionReceiver());
    }
}
