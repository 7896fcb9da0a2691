/*
 * Stores values in a named private SharedPreferences file without any transformation. It is
 * StorageProxy's flag 1 backend.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

class PlainStorage implements Storage {

    private SharedPreferences prefs;

    PlainStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    @Override
    public <T> T get(String key, T defVal) {
        // getAll lets one method return whatever type was stored. A mismatch with T surfaces only
        // where the caller uses the result.
        Map<String, ?> data = prefs.getAll();
        Object obj = data.get(key);
        if (obj == null) {
            return defVal;
        }
        return (T) obj;
    }

    @Override
    public <T> void put(String key, T val) {
        // A null value deletes the key instead of being stored.
        if (val == null) {
            remove(key);
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();

        if (val instanceof Integer) {
            edit.putInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            edit.putBoolean(key, (Boolean) val);
        } else if (val instanceof Float) {
            edit.putFloat(key, (Float) val);
        } else if (val instanceof Long) {
            edit.putLong(key, (Long) val);
        } else if (val instanceof Set) {
            edit.putStringSet(key, (Set<String>) val);
        } else if (val instanceof String) {
            edit.putString(key, (String) val);
        }

        // Any type other than Integer, Boolean, Float, Long, Set or String leaves the editor
        // empty, so the value is dropped without error.
        edit.apply();
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
