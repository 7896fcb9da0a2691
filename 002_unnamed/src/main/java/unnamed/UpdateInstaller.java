/*
 * Decides whether a downloaded APK can be installed, then starts the install, the download screen
 * or a background download service. All paths share one fixed APK location, and a file counts as
 * ready only after its MD5 and package version pass the checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.update.controller.DownloadActivity;

import java.io.File;

public class UpdateInstaller {
    public static final String APK_PATH = AppConfig.getDownloadDir() + File.separator + "sunshine_appoint.apk";

    /**
     * Ready means the file exists, its MD5 matches the expected one ignoring case, and the package
     * parsed from it has a version code at least the latest; e.g. an APK with code 120 against a
     * latest of 121 is rejected.
     */
    public static boolean isLocalApkReady(UpdateAppInfo updateInfo) {
        File apkFile = new File(APK_PATH);
        if (!apkFile.exists()) {
            return false;
        }
        String md5 = Md5Util.md5(apkFile);
        if (!md5.equalsIgnoreCase(updateInfo.getAppMd5())) {
            return false;
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        PackageInfo apk = ReflectUtils.getPackageInfo(context, APK_PATH, 0);
        return apk != null && apk.versionCode >= updateInfo.getLatestAppVersionCode();
    }

    public static void installOrDownload(Activity activity, UpdateAppInfo updateInfo) {
        if (isLocalApkReady(updateInfo)) {
            ReflectUtils.installApk(activity, new File(APK_PATH));
        } else {
            activity.startActivity(new Intent(activity, DownloadActivity.class)
                    .putExtra("extra_update_info", updateInfo)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.finish();
        }
    }

    /** Resumes the download of a newer version found earlier (see startBackgroundDownload). */
    public static void resumeDownload() {
        UpdateAppInfo info = UpdatePrefs.getUpdateInfo();
        if (info != null && UpdatePrefs.hasNewCloudVersion()) {
            startBackgroundDownload(info);
        }
    }

    public static void startBackgroundDownload(UpdateAppInfo appInfo) {
        if (isLocalApkReady(appInfo) || UpdatePrefs.isDownloading()) {
            return;
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        // Nothing starts unless isWifiConnected reports true. The action matches the one
        // SoftUpdateCommandReceiver starts downloads on, and no Messenger is attached here, so
        // that receiver would report to one kept from an earlier start, if any.
        if (Network.isWifiConnected(context)) {
            Intent restartIntent = new Intent(context, CommonService.class);
            restartIntent.setAction("soft_update_start");
            restartIntent.putExtra("extra_update_info", appInfo);
            AppContextHolder.getInstance().getAppContext().startService(restartIntent);
        }
    }
}
