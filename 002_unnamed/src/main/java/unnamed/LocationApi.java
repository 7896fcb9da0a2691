/*
 * Retrofit endpoints for reporting location: reportSafe sends one point with its remarks as query
 * parameters. reportSafeCycle sends a list of SafeReportRequest as the request body, converted by
 * the Retrofit instance's body converter.
 */
package unnamed;

import java.util.List;
import retrofit2.http.Body;
import io.reactivex.Observable;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface LocationApi {
    // 上报临时安全地址的接口
    @PUT("eversunshine-desktop/location")
    Observable<ApiResponse<SafeReportRequest>> reportSafe(@Query("longitude") double longitude,
                                                   @Query("latitude") double latitude,
                                                   @Query("remark") String remark,
                                                   @Query("locationRemark") String locationRemark);

    // 上报增量安全地址的接口
    @PUT("eversunshine-desktop/location/increment")
    Observable<ApiResponse<Boolean>> reportSafeCycle(@Body List<SafeReportRequest> list);
}
