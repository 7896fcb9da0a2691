/*
 * Fetches update info from the server with RxJava. The request and the parsing run on the io
 * scheduler, and the result reaches the callback on the Android main thread. Parsing stores the
 * latest version code, the info and its message, and starts a background download when the
 * server's version code is higher than the running one. dispatchResult compares the same two codes
 * to choose onNewVersion or onSameVersion. An error anywhere in the chain goes to onFailure.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetworkUpdateChecker implements SoftUpdateApi.SoftwareUpdateModel {

    @Override
    @SuppressLint("CheckResult")
    public void checkNewVersion(UpdateCallback callback) {
        ServiceFactory.createService(AppUpdateApi2.class)
                .getAppUpdateInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .map(NetworkUpdateChecker::parseUpdateResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> dispatchResult(callback, response), callback::onFailure);
    }

    private static UpdateAppInfo parseUpdateResponse(ApiResponse response)
            throws Exception {
        UpdateAppInfo updateAppInfo = (UpdateAppInfo) response.getBody();
        if (updateAppInfo != null) {
            UpdatePrefs2.saveCloudVersionCode(updateAppInfo.getLatestAppVersionCode());
            UpdatePrefs2.saveUpdateInfo(updateAppInfo);
            UpdatePrefs2.saveCloudVersionDescription(updateAppInfo.getUpdateMessage());
            if (updateAppInfo.getLatestAppVersionCode() > AppVersion.getVersionCode()) {
                UpdateInstaller.startBackgroundDownload(updateAppInfo);
            }
            return updateAppInfo;
        }
        // A null body gives a fresh UpdateAppInfo instead of null, because RxJava 2 does not allow
        // null items from map.
        return new UpdateAppInfo();
    }

    private static void dispatchResult(UpdateCallback callback, UpdateAppInfo info) throws Exception {
        if (info.getLatestAppVersionCode() > AppVersion.getVersionCode()) {
            callback.onNewVersion(info);
        } else {
            callback.onSameVersion();
        }
    }

    @Override
    public boolean isForceUpdate() {
        // Always reports a forced update, whatever info was fetched.
        return true;
    }
}
