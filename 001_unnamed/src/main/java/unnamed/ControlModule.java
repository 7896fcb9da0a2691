/*
 * Module hooks for app control. init registers SyncRegistry with ServiceRegistry2. exit installs
 * the push handler and subscribes the login listener, then, if a user is already logged in, runs a
 * full sync through DatabaseWrapper.getDefault().execute.
 */
package unnamed;

public class ControlModule implements ModuleInitializer {

    private AppControlPushHandler pushHandler = new AppControlPushHandler();
    private UserEvents.UserListener userObserver = new SyncOnLoginListener();

    @Override
    public void init() {
        ServiceRegistry2.add(SyncRegistry.get());
    }

    @Override
    public void exit() {
        ControlBus.getInstance().setListener(pushHandler);
        LoginManager.getInstance().addUserObserver(userObserver);

        if (LoginManager.getInstance().isLogin()) {
            DatabaseWrapper.getDefault().execute(ControlModule::syncAllNow);
        }
    }

    private static void syncAllNow() {
        SyncRegistry.get().getSync().syncAll();
    }
}
