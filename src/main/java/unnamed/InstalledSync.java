// Uploads the list of installed launchable apps to the server (InstalledSyncFactory) and forgets what was sent.
package unnamed;

public interface InstalledSync {
    void sync();

    void clear();
}
