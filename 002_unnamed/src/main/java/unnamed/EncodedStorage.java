/*
 * Preference-backed Storage that runs String values and String-set elements through CipherCodec
 * and BytesDecoder on write and on read. Integer, Boolean, Float and Long values are stored as
 * they are. get reads from getAll so it can return whatever type is stored, and put with null
 * removes the key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Deprecated
class EncodedStorage implements Storage {

    private SharedPreferences prefs;
    private CipherCodec codec;

    EncodedStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        codec = new CipherCodec();
    }

    /**
     * Null and empty strings bypass the codec. Otherwise the bytes go through codec.decode and are
     * turned back into a String as UTF-8. decode below takes the other direction, through
     * codec.encode.
     */
    private String encode(String val) {
        if (val == null || val.length() == 0) {
            return val;
        }
        byte[] data = codec.decode(val.getBytes());
        return BytesDecoder.decode(data, "UTF-8");
    }

    private String decode(String val) {
        if (val == null || val.length() == 0) {
            return val;
        }
        byte[] data = codec.encode(val.getBytes());
        return BytesDecoder.decode(data, "UTF-8");
    }

    /**
     * Builds a new set instead of editing the caller's. Every element is cast to String, so a
     * non-String element throws ClassCastException.
     */
    private Set<String> encodeSet(Set<String> valSet) {
        if (valSet == null || valSet.size() == 0) {
            return valSet;
        }

        Set<String> nSet = new HashSet<>(valSet.size());
        for (String val : valSet) {
            nSet.add(encode(val));
        }
        return nSet;
    }

    private Set<String> decodeSet(Set<String> valSet) {
        if (valSet == null || valSet.size() == 0) {
            return valSet;
        }

        Set<String> nSet = new HashSet<>(valSet.size());
        for (String val : valSet) {
            nSet.add(decode(val));
        }
        return nSet;
    }

    @Override
    public <T> T get(String key, T defVal) {
        Map<String, ?> data = prefs.getAll();
        Object obj = data.get(key);
        if (obj == null) {
            return defVal;
        }
        if (obj instanceof String) {
            return (T) decode((String) obj);
        }
        if (obj instanceof Set) {
            return (T) decodeSet((Set<String>) obj);
        }
        // Non-string values come back as stored. The unchecked cast means a type mismatch fails
        // only where the caller uses the result.
        return (T) obj;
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
            edit.putStringSet(key, encodeSet((Set<String>) val));
        } else if (val instanceof String) {
            edit.putString(key, encode((String) val));
        }

        // A value of any other type reaches apply with nothing written, so put drops it without
        // error.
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
        // Returns the raw stored map, so String values here are still in encoded form.
        return prefs.getAll();
    }
}
