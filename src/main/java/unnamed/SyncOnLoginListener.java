// Runs the full app-control sync after a login and clears what it sent after a logout (ControlModule registers it with the user service).
package unnamed;

public class SyncOnLoginListener implements UserEvents.UserListener {
    @Override
    public void onLogin() {
        DatabaseWrapper.getDefault().execute(() -> SyncRegistry.get().getSync().syncAll());
    }

    @Override
    public void onLogout() {
        AppSyncProvider.getInstance().clearCaches();
    }
}
