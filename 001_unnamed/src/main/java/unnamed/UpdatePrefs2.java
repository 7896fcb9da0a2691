package unnamed;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import java.util.concurrent.TimeUnit;

public class UpdatePrefs2 {
    private static final StorageProxy settings = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "update_settings", 3);
    /**
     * Held in memory only and never written to settings, so it is false again after the process
     * restarts.
     */
    private static boolean updating;

    public static void setUpdating(boolean flag) {
        updating = flag;
    }

    public static boolean isUpdating() {
        return updating;
    }

    public static void saveCloudVersionCode(int code) {
        settings.put("cloud_version_code", code);
    }

    /**
     * 检查本地是否保存了有新版本信息
     *
     * @return true if exist new version
     */
    public static boolean hasNewVersion() {
        // Defaults to the installed version code, so with nothing saved this returns false.
        int cloudVersionCode = settings.get("cloud_version_code", AppVersion.getVersionCode());
        return cloudVersionCode > AppVersion.getVersionCode();
    }

    public static void saveUpdateInfo(UpdateAppInfo info) {
        FileUtils.saveObject("update_app_info", info);
    }

    public static UpdateAppInfo getUpdateInfo() {
        return (UpdateAppInfo) FileUtils.loadObject("update_app_info");
    }

    public static void saveCloudVersionDescription(String description) {
        settings.put("cloud_version_description", description);
    }

    /**
     * 检查上次请求版本更新的时间是否过期
     *
     * @return true for expired, false for not expired.
     */
    public static boolean isLatestRequestExpired() {
        long last = settings.get("update_latest_request", 0L);
        // abs also treats a clock set back by more than 4 hours as expired. With no record, last
        // is 0 and the check is always expired.
        return Math.abs(System.currentTimeMillis() - last) > TimeUnit.HOURS.toMillis(4);
    }

    public static void recordLatestRequest() {
        settings.put("update_latest_request", System.currentTimeMillis());
    }

    public static void clearLatestRequest() {
        // With the record removed, the next isLatestRequestExpired returns true.
        settings.remove("update_latest_request");
    }
}
