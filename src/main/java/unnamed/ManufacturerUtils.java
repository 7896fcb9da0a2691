// Device checks that pick behaviour by the phone's make and hardware.
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;

public class ManufacturerUtils {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * True on a device without a GPS receiver: location then runs on network only (battery saving).
     */
    public static boolean getDefaultMessage() {
        PackageManager pm = AppContextHolder.getInstance().getAppContext().getPackageManager();
        return !pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * True on a device that cannot make calls (no telephony): the hot seat then has no dialer.
     */
    public static boolean getCrashDirectory() {
        PackageManager pm = AppContextHolder.getInstance().getAppContext().getPackageManager();
        return !pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
