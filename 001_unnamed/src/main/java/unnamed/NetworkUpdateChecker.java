package unnamed;

import android.annotation.SuppressLint;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import io.reactivex.schedulers.Schedulers;

public class NetworkUpdateChecker implements Perception.Updater {

    @Override
    @SuppressLint("CheckResult")
    public void checkNewVersion(Callback callback) {
        // The result reaches the callback on MainScheduler. Errors at any step go to
        // callback.onFailure.
        ServiceFactory.createService(AppUpdateApi2.class)
                .getAppUpdateInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .b(NetworkUpdateChecker::parseUpdateResponse)
                .a(MainScheduler.getScheduler())
                .a(response -> dispatchResult(callback, response), callback::onFailure);
    }

    private static UpdateAppInfo parseUpdateResponse(ApiResponse2 response)
            throws Exception {
        // A missing body saves nothing and yields an empty UpdateAppInfo for dispatchResult.
        UpdateAppInfo updateAppInfo = (UpdateAppInfo) response.getBody();
        if (updateAppInfo != null) {
            UpdatePrefs2.saveCloudVersionCode(updateAppInfo.getLatestAppVersionCode());
            UpdatePrefs2.saveUpdateInfo(updateAppInfo);
            UpdatePrefs2.saveCloudVersionDescription(updateAppInfo.getUpdateMessage());
            // Only a strictly higher cloud version code counts as new. Equal codes go to
            // onSameVersion.
            if (updateAppInfo.getLatestAppVersionCode() > AboutUsPresenter.getAppVersionCode()) {
                UpdateChecker2.notifyUpdate(updateAppInfo);
            }
            return updateAppInfo;
        }
        return new UpdateAppInfo();
    }

    private static void dispatchResult(Callback callback, UpdateAppInfo info) throws Exception {
        if (info.getLatestAppVersionCode() > AboutUsPresenter.getAppVersionCode()) {
            callback.onNewVersion(info);
        } else {
            callback.onSameVersion();
        }
    }

    @Override
    public boolean isForceUpdate() {
        return true;
    }
}
