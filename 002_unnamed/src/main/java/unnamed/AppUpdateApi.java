/*
 * Retrofit endpoint that fetches app update info as an RxJava Observable; the version type is
 * fixed in the URL query.
 */
package unnamed;

import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import retrofit2.http.GET;
import io.reactivex.Observable;

public interface AppUpdateApi {

    @GET("eversunshine-desktop/apk/version/one?apkVersionType=EVERSUNSHINE_PROMISE")
    Observable<ApiResponse<UpdateAppInfo>> getAppUpdateInfo();
}
