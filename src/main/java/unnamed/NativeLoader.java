// Loads a native library by name; when the library is not shipped (as "es_common" here) it logs and returns false, so callers keep their no-native branch.
package unnamed;

import android.content.Context;

public class NativeLoader {

    public static boolean loadNativeLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Logger.warn("NativeLoader", "native library not loaded:", name, e.getMessage());
            return false;
        }
    }
}
