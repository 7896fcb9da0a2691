/*
 * Retrofit endpoint for a paged list of available applications filtered by status and type. All
 * three arguments go out as query parameters, and the list arrives wrapped in ApiListResult inside
 * an Observable.
 */
package unnamed;

import com.soldabex.safe.api.sunprotect.model.AppAvailableInfo;
import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.Query;

public interface AvailableAppApi {

    // 带分页的可用应用API接口
    @GET("eversunshine-desktop/application")
    //应用程序状态
    Observable<ApiResponse<ApiListResult<AppAvailableInfo>>> getAvailableApp(@Query("applicationStatus") String status,
                                                                   @Query("startPosition") int pageNo,
                                                                   @Query("applicationType") String type);

}
