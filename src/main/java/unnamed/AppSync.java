// The app-control sync contract: the installed-app list, the control and time rules, and the push id (AppSyncProvider is the provider).
package unnamed;

public interface AppSync {
    interface SyncProvider {
        InstalledSync getInstalled();

        ControlRuleController getController();

        PushSync getPush();

        void syncAll();
    }
}
