/*
 * Preference-backed Storage that passes String values and each element of String sets through the
 * shared ChainedCodec singleton on write and on read. Integer, Boolean, Float and Long values are
 * stored unchanged. ChainedCodec's methods are synchronized, so all instances take turns on the
 * codec.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class EncryptedStorage implements Storage {

    private SharedPreferences prefs;

    EncryptedStorage(Context ctx, String name) {
        prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Null and empty strings are stored as is. If ChainedCodec returns null, that null reaches
     * putString, which Android treats like removing the key.
     */
    private String encrypt(String val) {
        if (val == null || val.length() == 0) {
            return val;
        }
        return ChainedCodec.getInstance().encrypt(val);
    }

    private String decrypt(String val) {
        if (val == null || val.length() == 0) {
            return val;
        }
        return ChainedCodec.getInstance().decrypt(val);
    }

    /**
     * Copies into a new HashSet so the caller's set is left untouched. Every element must be a
     * String.
     */
    private Set<String> encryptSet(Set<String> valSet) {
        if (valSet == null || valSet.size() == 0) {
            return valSet;
        }

        Set<String> nSet = new HashSet<>(valSet.size());
        for (String val : valSet) {
            nSet.add(encrypt(val));
        }
        return nSet;
    }

    private Set<String> decryptSet(Set<String> valSet) {
        if (valSet == null || valSet.size() == 0) {
            return valSet;
        }

        Set<String> nSet = new HashSet<>(valSet.size());
        for (String val : valSet) {
            nSet.add(decrypt(val));
        }
        return nSet;
    }

    /**
     * Reads through getAll so one method can return any stored type. Strings and sets are
     * decrypted, and other values are cast unchecked to T.
     */
    @Override
    public <T> T get(String key, T defVal) {
        Map<String, ?> data = prefs.getAll();
        Object object = data.get(key);
        if (object == null) {
            return defVal;
        }
        if (object instanceof String) {
            return (T) decrypt(((String) object));
        }
        if (object instanceof Set) {
            return (T) decryptSet((Set<String>) object);
        }
        return (T) object;
    }

    @Override
    public <T> void put(String key, T val) {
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
            edit.putStringSet(key, encryptSet((Set<String>) val));
        } else if (val instanceof String) {
            edit.putString(key, encrypt((String) val));
        }

        // Types outside the six listed reach here with no edit and are dropped.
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
        // Values come back still encrypted.
        return prefs.getAll();
    }
}
