/*
 * Callback for push-started checks: a newer version only posts a notification, while equal
 * versions and failures are ignored and no request time is saved.
 */
package unnamed;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

 class PushUpdateCallback implements SoftUpdateApi.SoftwareUpdateModel.UpdateCallback {
    @Override
    public void onNewVersion(UpdateAppInfo updateInfo) {
        UpdateNotifier.showNewVersionNotification();
    }

    @Override
    public void onSameVersion() {

    }

    @Override
    public void onFailure(Throwable error) {

    }
}
