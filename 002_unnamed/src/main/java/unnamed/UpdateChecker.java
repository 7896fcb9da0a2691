/*
 * Update model that fetches the latest app info from the server and saves it. It starts a
 * background download when the server's version code is higher, then reports the result to the
 * callback on the main thread. Fetching, parsing and saving all run on an IO thread, and any error
 * along the way goes to callback.onFailure instead.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdateChecker implements SoftUpdateApi.SoftwareUpdateModel {

    /**
     * The returned Disposable is dropped, so a started request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void checkNewVersion(UpdateCallback callback) {
        ServiceFactory.createService(AppUpdateApi.class)
                .getAppUpdateInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .map(response -> parseUpdateInfo(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateInfo -> notifyUpdateResult(callback, updateInfo), callback::onFailure);
    }

    private static UpdateAppInfo parseUpdateInfo(ApiResponse response) throws Exception {
        UpdateAppInfo updateInfo = (UpdateAppInfo) response.getBody();
        if (updateInfo != null) {
            UpdatePrefs.saveCloudVersionCode(updateInfo.getLatestAppVersionCode());
            UpdatePrefs.saveUpdateInfo(updateInfo);
            UpdatePrefs.saveCloudDescription(updateInfo.getUpdateMessage());
            if (updateInfo.getLatestAppVersionCode() > AppVersion.getVersionCode()) {
                UpdateInstaller.startBackgroundDownload(updateInfo);
            }
            return updateInfo;
        }
        // An empty body still gives the callback a non-null object, and nothing is saved.
        return new UpdateAppInfo();
    }

    private static void notifyUpdateResult(UpdateCallback callback, UpdateAppInfo updateInfo) throws Exception {
        if (updateInfo.getLatestAppVersionCode() > AppVersion.getVersionCode()) {
            callback.onNewVersion(updateInfo);
        } else {
            callback.onSameVersion();
        }
    }

    @Override
    public boolean isForceUpdate() {
        // Always true, whatever info was fetched.
        return true;
    }
}
