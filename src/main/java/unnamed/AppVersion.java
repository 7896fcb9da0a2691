// The app's own version facts (code, name and build number) as the request envelope sends them.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {

    private static PackageInfo packageInfo() {
        Context context = AppContextHolder.getInstance().getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    /**
     * The build number from the manifest meta-data "SVN_NUMBER", or null when the manifest has none.
     */
    public static String getSvnNumber() {
        Context context = AppContextHolder.getInstance().getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("SVN_NUMBER");
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** A byte count for people: 512 gives "512B", 1536 gives "1.50KB", 5242880 gives "5.00MB". */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + units[0] : String.format(java.util.Locale.US, "%.2f%s", value, units[unit]);
    }
}
