/*
 * Handles the result of an update check the user started. The constructor shows a progress dialog,
 * and each of the three outcomes dismisses it first. Failure and same-version results show a
 * toast, while a new version goes on to the parent's handling.
 */
package unnamed;

import android.app.Activity;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

/**
 * 更新的回调.
 */
class ActivityUpdateCheckCallback extends UpdateCheckCallback {
    private DialogBuilder loadingDialog;

    ActivityUpdateCheckCallback(Activity activity) {
        loadingDialog = LoadingDialogUtils.showProgressDialog(activity);
    }

    @Override
    public void onFailure(Throwable err) {
        dismissLoading();
        Toaster.showResourceWithMode(R.string.common_no_net_remind, 0);
    }

    @Override
    public void onSameVersion() {
        dismissLoading();
        Toaster.showResourceWithMode(R.string.update_the_same_version_toast, 0);
    }

    @Override
    public void onNewVersion(UpdateAppInfo info) {
        dismissLoading();
        // The dialog is dismissed before the parent records the request and starts the update
        // activity.
        super.onNewVersion(info);
    }

    private void dismissLoading() {
        LoadingDialogUtils.dismissDialog(loadingDialog);
        loadingDialog = null;
    }
}
