/*
 * Retrofit endpoints for app lists, app sync, time rules, usage upload and the push id, each
 * answering with an ApiResponse; relative paths resolve against the client's base URL.
 */
package unnamed;

import java.util.List;
import retrofit2.http.Body;
import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface DesktopApi {
    /**
     * Every call returns an ApiResponse. Pass it through ResponseTransformers.flatMap() to turn
     * error codes into HttpException.
     */
    @GET(value = "eversunshine-desktop/application")
    Observable<ApiResponse<ApiListResult<AppInfo>>> getApplicationInfoList(@Query(value = "maxResult") int count);


    /**
     * Both sync calls PUT a JSON list of AppInfo; each entry's applicationType, set through
     * setRemove, marks it as installed or removed.
     */
    @PUT(value = "eversunshine-desktop/application/full")
    Observable<ApiResponse<Boolean>> syncAllApp(@Body List<AppInfo> body);

    @PUT(value = "eversunshine-desktop/application/increment")
    Observable<ApiResponse<Boolean>> syncIncrementApp(@Body List<AppInfo> body);


    /**
     * type=1 is fixed in the path, so this call takes no arguments.
     */
    @GET(value = "eversunshine-desktop/day/rule?type=1")
    Observable<ApiResponse<ApiListResult<TimeRuleInfo2>>> getTimeRule();

    @GET(value = "eversunshine-desktop/time/residue")
    Observable<ApiResponse<TimeRuleInfo2>> getTimeResidue();


    @PUT(value = "eversunshine-desktop/application/use")
    Observable<ApiResponse<Boolean>> uploadDesktopAppUsage(@Body List<AppUsageInfo> body);

    /**
     * The registration id goes in the query string, not in the body.
     */
    @POST(value = "eversunshine-desktop/parent/children/set/pushId")
    Observable<ApiResponse<Object>> syncPushId(@Query(value = "registrationId") String registrationId);
}
