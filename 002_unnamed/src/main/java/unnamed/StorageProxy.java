/*
 * Picks one Storage backend when built and forwards every call to it unchanged, so callers change
 * the storage mode by flag alone.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.common.exception.GuardInvalidParameterException;

import java.util.Map;

class StorageProxy implements Storage {

    private final Storage delegate;

    // flag: 1 明文存储, 2 编码存储, 3 加密存储
    StorageProxy(Context context, String name, int flag) {
        // The backend is fixed for the proxy's lifetime. Any flag outside 1 to 3 throws
        // GuardInvalidParameterException, and DataStore always passes 3.
        if (flag == 1) {
            delegate = new PlainStorage(context, name);
        } else if (flag == 2) {
            delegate = new EncodedStorage(context, name);
        } else if (3 == flag) {
            delegate = new EncryptedStorage(context, name);
        } else {
            throw new GuardInvalidParameterException("invalid flag " + flag);
        }
    }

    @Override
    public <T> T get(String key, T defVal) {
        return delegate.get(key, defVal);
    }

    @Override
    public <T> void put(String key, T val) {
        delegate.put(key, val);
    }

    @Override
    public void remove(String key) {
        delegate.remove(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }
}
