/*
 * Singleton SyncProvider that exposes the installed-app sync, the app-control controller and the
 * push sync, and can start all of them in one call.
 */
package unnamed;

public class AppSyncProvider implements AppSync.SyncProvider {

    private static final AppSyncProvider INSTANCE = new AppSyncProvider();

    // Singleton
    private AppSyncProvider() {
    }

    public static AppSyncProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public InstalledSync getInstalled() {
        return InstalledSyncFactory.getInstance();
    }

    @Override
    public ControlRuleController getController() {
        return AppControlController.getInstance();
    }

    @Override
    public PushSync getPush() {
        return PushSyncFactory.getInstance();
    }

    @Override
    public void syncAll() {
        // Nothing is synced when logged out. Otherwise the four syncs start in this order, and
        // each controller sync skips itself if its own request is still running.
        if (LoginManager.getInstance().isLogin()) {
            getInstalled().sync();
            getController().syncControlRule();
            getController().synTimeRule();
            getPush().syncPushId();
        }
    }

    public void clearCaches() {
        getInstalled().clear();
        InstalledCleaner.getInstance().clearStore();
        PushSyncFactory.getInstance().clearCache();
    }
}
