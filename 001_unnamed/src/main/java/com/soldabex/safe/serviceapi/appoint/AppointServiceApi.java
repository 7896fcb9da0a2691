/*
 * Declares, as a Retrofit interface, the child-side endpoints for screen-time rules, usage
 * statistics, available apps and appoint records with their comments. Screen-time and app calls go
 * to `eversunshine-desktop` paths, and appoint calls go to `eversunshine-promise` paths. `@Query`
 * arguments are appended to the URL, while `@FormUrlEncoded` methods send their `@Field` arguments
 * as a form body. Every result is wrapped in `ApiResponse`, and list results are additionally
 * wrapped in `ApiListResult`.
 */
package com.soldabex.safe.serviceapi.appoint;

import com.soldabex.safe.api.appoint.model.AppointCommentListItem;
import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.soldabex.safe.api.appoint.model.ChildrenScreenTimeInfo;
import com.soldabex.safe.serviceapi.appcloud.model.AppTimeInfo;
import com.soldabex.safe.api.appoint.model.TodayUseTimeInfo;
import unnamed.ApiListResult;
import unnamed.ApiResponse;
import com.soldabex.safe.serviceapi.appcloud.model.AppInstalledInfo;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * `queryPromise` is overloaded: one version pages through the child's own appoints by
 * `startPosition` and `maxResult`, and the other fetches by `id`. Both target different paths and
 * return the same list wrapper.
 */
public interface AppointServiceApi {

    /**
     * 供Children端查询父母指定的屏幕使用时间
     */
    @GET("eversunshine-desktop/day/rule")
    Observable<ApiResponse<ApiListResult<AppTimeInfo>>> getTimerManager(@Query("type") int type);

    /**
     * `topN` is sent as a query parameter on the child usage-statistics path; this interface does
     * not interpret it.
     */
    @GET("eversunshine-desktop/application/use/stat/limit/children")
    Observable<ApiResponse<TodayUseTimeInfo>> getTodayUseTime(@Query("topN") int topN);

    /**
     * 供Children端查询可用的app个数
     */
    @GET("eversunshine-desktop/application/use/count/children")
    Observable<ApiResponse<Integer>> getAvailableAppCount();

    /**
     * 供Children端查询可用的app基本信息
     */
    @GET("eversunshine-desktop/application")
    Observable<ApiResponse<ApiListResult<AppInstalledInfo>>> getAvailableApp(@Query("applicationStatus") String applicationStatus,
                                                                                  @Query("startPosition") int startPosition,
                                                                                  @Query("maxResult") int maxResult,
                                                                                  @Query("applicationType") String applicationType);

    /**
     * 供Children端查询父母指定的使用app情况
     */
    @GET("eversunshine-desktop/application/use/stat/screen/children")
    Observable<ApiResponse<ChildrenScreenTimeInfo>> getAppUsageInfoList(@Query("topN") int topN);

    /**
     * get appoint base info
     */
    @GET("eversunshine-promise/appoint/base/self/children")
    Observable<ApiResponse<ApiListResult<AppointInfo>>> queryPromise(@Query("startPosition") int startPosition,
                                                            @Query("maxResult") int maxResult);

    /**
     * query each appoint info
     */
    @GET("eversunshine-promise/appoint/base")
    Observable<ApiResponse<ApiListResult<AppointInfo>>> queryPromise(@Query("id") String id);

    /**
     * Creates an appoint with a form-encoded PUT of seven fields. `isPublic` is sent as an int,
     * `endTime` as a long and all pictures as a single `appointPictures` string. The result is
     * typed as `Object`, so callers can rely only on the response code and message.
     */
    @FormUrlEncoded
    @PUT("eversunshine-promise/appoint/base")
    Observable<ApiResponse<Object>> addPromise(@Field("type") String type,
                                               @Field("isPublic") int isPublic,
                                               @Field("endTime") long endTime,
                                               @Field("rewardLongness") int rewardLongness,
                                               @Field("content") String content,
                                               @Field("thought") String thought,
                                               @Field("appointPictures") String appointPictures);

    /**
     * get appoint comment
     */
    @GET("eversunshine-promise/appoint/comment")
    Observable<ApiResponse<ApiListResult<AppointCommentListItem>>> getAppointCommentList(@Query("appointId") long appointId);

    /**
     * The static header `gateway: children` is added only to this request. The appoint id is sent
     * under the literal form key `appoint.id`, and pictures are sent as one `pictures` string
     * alongside the comment text.
     */
    @Headers("gateway: children")
    @FormUrlEncoded
    @POST("eversunshine-promise/appoint/comment")
    Observable<ApiResponse<Object>> submitAppointComment(@Field("content") String content,
                                                               @Field("appoint.id") String appointId,
                                                               @Field("pictures") String images);
}
