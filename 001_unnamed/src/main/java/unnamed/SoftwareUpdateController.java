/*
 * Decides when to check for an app update and which callback receives the result. The automatic
 * and user-started checks first reuse stored info when a newer version is recorded, no update is
 * running and its APK is ready locally; in that case they open the update flow without a network
 * call. Otherwise they ask the model to check. The automatic check also needs network and an
 * expired last request. The push path clears the last request and then checks whenever there is
 * network. The user-started path shows toasts when there is no network or an update is already
 * running.
 */
package unnamed;

import android.app.Activity;

import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

/**
 * 应用升级的控制器.
 */
public class SoftwareUpdateController implements SoftUpdateApi {
    /**
     * Set by the module. With no model, every network check is skipped without notice.
     */
    private SoftwareUpdateModel updater;

    public void setSoftwareUpdateModel(SoftwareUpdateModel updater) {
        this.updater = updater;
    }

    @Override
    public SoftwareUpdateModel getSoftwareUpdateModel() {
        return updater;
    }

    @Override
    public void autoCheckSoftwareUpdate() {
        boolean networkAvailable = Network.isNetworkAvailable(AppContextHolder.getInstance().getAppContext());
        SoftwareUpdateModel.UpdateCallback callback = new UpdateCheckCallback();
        // A newer stored version whose APK is already local is offered at once, with no network or
        // expiry check.
        if (UpdatePrefs2.hasNewVersion() && !UpdatePrefs2.isUpdating()) {
            UpdateAppInfo info = UpdatePrefs2.getUpdateInfo();
            if (info != null && UpdateInstaller.isLocalApkReady(info)) {
                callback.onNewVersion(info);
                return;
            }
        }

        // Both network and an expired last request are required, so repeated automatic checks make
        // no request while the last one is still current.
        if (updater != null && networkAvailable && UpdatePrefs2.isLatestRequestExpired()) {
            updater.checkNewVersion(callback);
        }
    }

    @Override
    public void onPushNewVersion() {
        // Clearing first means the push check is not limited by the record that the automatic
        // check relies on.
        UpdatePrefs2.clearLatestRequest();
        boolean networkAvailable = Network.isNetworkAvailable(AppContextHolder.getInstance().getAppContext());
        PushUpdateCheckCallback callback = new PushUpdateCheckCallback();
        if (updater != null && networkAvailable) {
            updater.checkNewVersion(callback);
        }
    }

    @Override
    public void checkSoftUpdateWithLoadingDialog(Activity activity) {
        if (UpdatePrefs2.hasNewVersion() && !UpdatePrefs2.isUpdating()) {
            UpdateAppInfo info = UpdatePrefs2.getUpdateInfo();
            if (info != null && UpdateInstaller.isLocalApkReady(info)) {
                new UpdateCheckCallback().onNewVersion(info);
                return;
            }
        }

        if (!Network.isNetworkAvailable(activity)) {
            Toaster.showResourceWithMode(R.string.common_no_net_remind, 0);
            return;
        }

        // Reached only when no local APK is ready. A running update stops a second check here.
        if (UpdatePrefs2.isUpdating()) {
            Toaster.showResource(R.string.update_processing);
            return;
        }

        if (updater != null) {
            updater.checkNewVersion(new ActivityUpdateCheckCallback(activity));
        }
    }

    @Override
    public String getName() {
        return "soft_update";
    }
}
