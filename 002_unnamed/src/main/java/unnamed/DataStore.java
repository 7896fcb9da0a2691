/*
 * Hands out one DataStore per preference-file name and forwards typed get, put, remove, clear and
 * getAll calls to it. Each store is backed by a StorageProxy in mode 3, which selects
 * EncryptedStorage. Instances are cached in a static map guarded by its own lock. A name goes
 * through DataKeeper.clearOnce before its first store is built.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DataStore {

    private static final Map<String, DataStore> instances = new HashMap<String, DataStore>();
    private StorageProxy storage;

    public static DataStore get(String key) {
        // Null, empty or path-separator keys get a new, uncached store on the shared error_data
        // file. That file is cleared on every such call, so nothing written there survives the
        // next bad key.
        if (key == null || key.length() == 0 || key.contains(File.separator)) {
            // 3: 加密存储
            DataStore store = new DataStore(AppContextHolder.getInstance().getAppContext(), "error_data", 3);
            store.clear();
            return store;
        }
        synchronized (instances) {
            DataStore store = instances.get(key);
            if (store != null) {
                return store;
            }
            final Context ctx = AppContextHolder.getInstance().getAppContext();
            DataKeeper.clearOnce(ctx, key);
            store = new DataStore(ctx, key, 3);
            instances.put(key, store);
            return store;
        }
    }

    private DataStore(Context context, String name, int flag) {
        storage = new StorageProxy(context, name, flag);
    }

    public String getString(String key, String defaultVal) {
        return storage.get(key, defaultVal);
    }

    /**
     * The generic get returns whatever type is stored, so a non-Boolean value under this key
     * throws ClassCastException when unboxed. The same holds for getInt and getLong.
     */
    public boolean getBoolean(String key, boolean defaultVal) {
        return storage.get(key, defaultVal);
    }

    public int getInt(String key, int defaultVal) {
        return storage.get(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return storage.get(key, defaultVal);
    }

    public void putString(String key, String val) {
        storage.put(key, val);
    }

    public void putBoolean(String key, boolean val) {
        storage.put(key, val);
    }

    public void putLong(String key, long val) {
        storage.put(key, val);
    }

    public void putInt(String key, int val) {
        storage.put(key, val);
    }

    public void remove(String key) {
        storage.remove(key);
    }

    public void clear() {
        storage.clear();
    }

    public Map<String, ?> getAll() {
        return storage.getAll();
    }
}
