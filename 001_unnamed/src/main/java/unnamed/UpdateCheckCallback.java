/*
 * Default handling of an update-check result. Same-version and new-version results both record the
 * latest request, and a new version also opens the update activity with the info as an extra.
 * Failures are ignored and not recorded.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.module.update.controller.SoftwareUpdateActivity;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

/**
 * 安装更新的回调.
 *
 */
class UpdateCheckCallback implements SoftUpdateApi.SoftwareUpdateModel.UpdateCallback {

    @Override
    public void onSameVersion() {
        UpdatePrefs2.recordLatestRequest();
    }

    @Override
    public void onNewVersion(UpdateAppInfo info) {
        UpdatePrefs2.recordLatestRequest();

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        AppContextHolder.getInstance().getAppContext().startActivity(
                new Intent().setClass(AppContextHolder.getInstance().getAppContext(), SoftwareUpdateActivity.class)
                        .putExtra("extra_update_info", info)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onFailure(Throwable err) {
        /* Do nothing */
    }
}
