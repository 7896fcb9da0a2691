/*
 * Shows a loading dialog while a user-started update check runs and closes it on every outcome. A
 * failure or an equal version ends in a short toast, and neither calls the parent, so no request
 * time is saved. A newer version is passed to the parent, which saves the time and opens the
 * update screen.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

 class ActivityUpdateCallback extends SoftwareUpdateCallback{

    private MaterialDialogBuilder loadingDialog;

     ActivityUpdateCallback(Activity activity){
         loadingDialog = LoadingDialogs.createLoadingDialog(activity);
     }

    @Override
    public void onFailure(Throwable error) {
        dismissLoading();
        Toaster.showResourceWithMode(R.string.common_no_net_remind, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSameVersion() {
        dismissLoading();
        Toaster.showResourceWithMode(R.string.update_the_same_version_toast, Toast.LENGTH_SHORT);
    }

     @Override
     public void onNewVersion(UpdateAppInfo updateInfo) {
         dismissLoading();
         super.onNewVersion(updateInfo);
     }

     private void dismissLoading(){
         LoadingDialogs.dismissLoadingDialog(loadingDialog);
         loadingDialog = null;
     }
}
