/*
 * Holds update state. The downloading flag lives only in a static field and resets with the
 * process. The cloud version, its description and the last request time go to a DataStore, and the
 * full update info goes to a saved object file.
 */
package unnamed;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import java.util.concurrent.TimeUnit;

public class UpdatePrefs {
    private static final DataStore settings = DataStore.get("update_settings");
    private static boolean downloading;

    public static void setDownloading(boolean downloading) {
        UpdatePrefs.downloading = downloading;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static void saveCloudVersionCode(int versionCode) {
        settings.putInt("cloud_version_code", versionCode);
    }

    public static boolean hasNewCloudVersion() {
        // With no saved code, the default equals the installed code, so the result is false.
        return settings.getInt("cloud_version_code", AppVersion.getVersionCode()) > AppVersion.getVersionCode();
    }

    public static void saveUpdateInfo(UpdateAppInfo updateInfo) {
        FileUtils.saveObject("update_app_info", updateInfo);
    }

    public static UpdateAppInfo getUpdateInfo() {
        return (UpdateAppInfo) FileUtils.loadObject("update_app_info");
    }

    public static void saveCloudDescription(String description) {
        settings.putString("cloud_version_description", description);
    }

    public static boolean shouldRequestUpdate() {
        long lastRequestTime = settings.getLong("update_latest_request", 0L);
        // Math.abs also treats a clock moved back by more than an hour as stale, and with no saved
        // time (0) the result is true. E.g. a last request at 10:00 gives false at 10:30 and true
        // at 11:01.
        return Math.abs(System.currentTimeMillis() - lastRequestTime) > TimeUnit.HOURS.toMillis(1);
    }

    public static void markRequestTime() {
        settings.putLong("update_latest_request", System.currentTimeMillis());
    }

    public static void clearRequestTime() {
        settings.remove("update_latest_request");
    }
}
