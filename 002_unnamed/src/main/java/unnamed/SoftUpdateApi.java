/*
 * Contract of the update service, looked up under "soft_update". It checks automatically, checks
 * with a loading dialog on a given activity, and reacts to a pushed new version. It also hands out
 * a model whose version check reports through UpdateCallback as a new version, the same version or
 * a failure.
 */
package unnamed;

import android.app.Activity;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

/**
 * App更新模块对外提供的功能接口
 */
public interface SoftUpdateApi extends Service2 {

    void autoCheckSoftwareUpdate();

    SoftwareUpdateModel getSoftwareUpdateModel();

    void checkSoftUpdateWithLoadingDialog(Activity softUpdateActivity);

    void onPushNewVersion();

    /**
     * 软件更新
     */
    interface SoftwareUpdateModel {

        /**
         * 检查App最新版本
         *
         * @param callback 更新App回调
         */
        void checkNewVersion(SoftwareUpdateModel.UpdateCallback callback);

        /**
         * 是否强制更新App
         */
        boolean isForceUpdate();

        /**
         * 更新App回调类
         */
        interface UpdateCallback {

            void onNewVersion(UpdateAppInfo updateAppInfo);

            void onSameVersion();

            void onFailure(Throwable e);
        }
    }
}
