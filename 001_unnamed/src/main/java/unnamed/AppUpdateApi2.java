/*
 * Retrofit endpoint that fetches update info for the app, wrapped in ApiResponse.
 */
package unnamed;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import retrofit2.http.GET;
import io.reactivex.Observable;

public interface AppUpdateApi2 {

    /**
     * 获取应用更新信息
     */
    @GET(value = "eversunshine-desktop/apk/version/one?apkVersionType=EVERSUNSHINE_DESKTOP")
    Observable<ApiResponse<UpdateAppInfo>> getAppUpdateInfo();

}
