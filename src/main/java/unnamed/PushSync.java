// Sends this device's push registration id to the server (PushSyncFactory).
package unnamed;

public interface PushSync {
    void syncPushId();

    void clearCache();
}
