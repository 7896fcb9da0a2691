package unnamed;

import com.soldabex.safe.api.update.model.UpdateAppInfo;

public interface AppUpdateApi {

    /**
     * The version type is fixed in the query string, not passed as a parameter.
     */
    @bnb(a = "eversunshine-desktop/apk/version/one?apkVersionType=EVERSUNSHINE_PROMISE")
    awj<ApiResponse<UpdateAppInfo>> getAppUpdateInfo();
}
