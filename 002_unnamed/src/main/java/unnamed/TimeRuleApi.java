/*
 * Retrofit endpoint returning the list of time rules, filtered by the type sent as a query
 * parameter.
 */
package unnamed;

import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.Query;

public interface TimeRuleApi {
    // 获取作息数据列表
    @GET("eversunshine-desktop/day/rule")
    Observable<ApiResponse<ApiListResult<TimeRuleInfo>>> getTimerManager(@Query("type") int timeType);
}
