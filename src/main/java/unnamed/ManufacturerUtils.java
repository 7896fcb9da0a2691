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
}
