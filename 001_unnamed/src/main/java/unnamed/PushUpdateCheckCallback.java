/*
 * Result handler for push-triggered checks. A new version only shows a notification. Same-version
 * and failure results are ignored, and the request is not recorded.
 */
package unnamed;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

class PushUpdateCheckCallback implements SoftUpdateApi.SoftwareUpdateModel.UpdateCallback {
    @Override
    public void onSameVersion() {
        /* Do nothing */
    }

    @Override
    public void onNewVersion(UpdateAppInfo info) {
        UpdateNotifier2.showNewVersionNotification();
    }

    @Override
    public void onFailure(Throwable err) {
        /* Do nothing */
    }
}
