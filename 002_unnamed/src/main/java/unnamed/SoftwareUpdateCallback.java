/*
 * Default check callback: saving the request time on either result throttles automatic checks, and
 * a newer version opens the update activity with the info as an extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.module.update.controller.SoftwareUpdateActivity;

class SoftwareUpdateCallback implements SoftUpdateApi.SoftwareUpdateModel.UpdateCallback {
    @Override
    public void onSameVersion() {
        UpdatePrefs.markRequestTime();
    }

    @Override
    public void onNewVersion(UpdateAppInfo updateInfo) {
        UpdatePrefs.markRequestTime();
        final Context context = AppContextHolder.getInstance().getAppContext();
        Intent intent = new Intent()
                .setClass(context, SoftwareUpdateActivity.class)
                .putExtra("extra_update_info", updateInfo)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onFailure(Throwable error) {

    }
}
