package unnamed;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

public interface AppUpdateApi2 {

    /**
     * 获取应用更新信息
     */
    @HttpGet(value = "eversunshine-desktop/apk/version/one?apkVersionType=EVERSUNSHINE_DESKTOP")
    Observable2<ApiResponse2<UpdateAppInfo>> getAppUpdateInfo();

}
