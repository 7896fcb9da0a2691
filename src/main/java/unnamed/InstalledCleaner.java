// The store of what the app-control sync last sent (installed packages, push id); clearStore() empties it on logout.
package unnamed;

public class InstalledCleaner {

    private static final InstalledCleaner INSTANCE = new InstalledCleaner();

    public static InstalledCleaner getInstance() {
        return INSTANCE;
    }

    static DataStore store() {
        return DataStore.get("app_control_sync");
    }

    public void clearStore() {
        store().clear();
    }
}
