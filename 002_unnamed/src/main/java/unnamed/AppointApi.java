/*
 * Retrofit interface for appointments and the child's app use: listing, adding and commenting on
 * appointments, plus screen-time, daily-limit and app-count statistics. Each call returns an
 * RxJava Observable of ApiResponse, and Retrofit builds the request from the annotations. Every
 * argument therefore goes out as a URL query parameter, even on PUT and POST.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.AppointInfo;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 预约
 */
public interface AppointApi {
    // 获取预约列表
    @GET("eversunshine-promise/appoint/base")
    Observable<ApiResponse<ApiListResult<AppointInfo>>> queryPromise(@Query("startPosition") int pageNum,
                                                           @Query("maxResult") int numPerPage);

    /**
     * Only this call adds the header gateway: children; the appointment id is sent under the
     * dotted key appoint.id.
     */
    @PUT("eversunshine-promise/appoint/comment")
    @Headers("gateway: children")
    Observable<ApiResponse<Object>> submitAppointComment(@Query("content") String comment,
                                                  @Query("appoint.id") String appointId);
    // 预约评论

    @GET("eversunshine-promise/appoint/comment")
    Observable<ApiResponse<ApiListResult<AppointComment>>> getAppointCommentList(@Query("appointId") long appointId);
//添加约定
    @POST("eversunshine-promise/appoint/base")
    Observable<ApiResponse<Object>> addPromise(@Query("type") String type,
                                        @Query("isPublic") int ispublic,
                                        @Query("endTime") long endTime,
                                        @Query("rewardLongness") int rewardLongness,//奖励时长
                                        @Query("content") String content,//约定内容
                                        @Query("thought") String thought,
                                        @Query("appointPictures") String appointPictures);

    /**
     * Both stat calls send showCount as topN, but to different paths and with different result
     * types.
     */
    @GET("eversunshine-desktop/application/use/stat/screen/children")
    Observable<ApiResponse<ChildScreenTime>> getAppUsageInfoList(@Query("topN") int showCount);//展示个数

    @GET("eversunshine-desktop/application/use/stat/limit/children")
    Observable<ApiResponse<TodayUseTime>> getTodayUseTime(@Query("topN") int showCount);

    /**
     * Takes no arguments; the result is a bare Integer inside ApiResponse.
     */
    @GET("eversunshine-desktop/application/use/count/children")
        //应用数量
    Observable<ApiResponse<Integer>> getAvailableAppCount();
}
