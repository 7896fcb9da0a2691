/*
 * Update service entry point with three ways to check: a throttled automatic check, a push-driven
 * check that bypasses the throttle, and a manual check with a loading dialog. The automatic and
 * manual paths first look for a newer version already recorded whose verified APK is on disk; if
 * they find one, they show the update screen without a network call. The check itself goes to the
 * model set through setModel, and with none set no check is made.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.common.utils.Network;

/**
 * des:软件更新管理类:检查app版本，下载app等操作处理
 */
public class SoftwareUpdateManager implements SoftUpdateApi {
    private SoftwareUpdateModel model;

    public void setModel(SoftwareUpdateModel model) {
        this.model = model;
    }

    @Override
    public SoftwareUpdateModel getSoftwareUpdateModel() {
        return model;
    }

    @Override
    public void autoCheckSoftwareUpdate() {
        boolean connected = Network.isConnected(AppContextHolder.getInstance().getAppContext());
        SoftwareUpdateModel.UpdateCallback callback = new SoftwareUpdateCallback();
        // Example: a stored cloud code above the installed one, no running download and a matching
        // local APK lead straight to the update screen.
        if (UpdatePrefs.hasNewCloudVersion() && !UpdatePrefs.isDownloading()) {
            UpdateAppInfo updateInfo = UpdatePrefs.getUpdateInfo();
            if (updateInfo != null && UpdateInstaller.isLocalApkReady(updateInfo)) {
                callback.onNewVersion(updateInfo);
                return;
            }
        }
        // Skipped when offline or when the last saved request time lies within the past hour.
        if (model != null && connected && UpdatePrefs.shouldRequestUpdate()) {
            model.checkNewVersion(callback);
        }
    }

    @Override
    public void onPushNewVersion() {
        // Clearing the saved time lets the next automatic check run even within the hour.
        UpdatePrefs.clearRequestTime();
        boolean connected = Network.isConnected(AppContextHolder.getInstance().getAppContext());
        PushUpdateCallback pushCallback = new PushUpdateCallback();
        if (model != null && connected) {
            model.checkNewVersion(pushCallback);
        }
    }

    @Override
    public void checkSoftUpdateWithLoadingDialog(Activity activity) {
        if (UpdatePrefs.hasNewCloudVersion() && !UpdatePrefs.isDownloading()) {
            UpdateAppInfo updateInfo = UpdatePrefs.getUpdateInfo();
            if (updateInfo != null && UpdateInstaller.isLocalApkReady(updateInfo)) {
                SoftwareUpdateCallback callback = new SoftwareUpdateCallback();
                callback.onNewVersion(updateInfo);
                return;
            }
        }
        if (Network.isConnected(activity)) {
            if (UpdatePrefs.isDownloading()) {
                Toaster.showResource(R.string.update_processing);
            } else {
                if (model != null) {
                    ActivityUpdateCallback callback = new ActivityUpdateCallback(activity);
                    model.checkNewVersion(callback);
                }
            }
        } else {
            Toaster.showResourceWithMode(R.string.common_no_net_remind, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public String getName() {
        return "soft_update";
    }
}
