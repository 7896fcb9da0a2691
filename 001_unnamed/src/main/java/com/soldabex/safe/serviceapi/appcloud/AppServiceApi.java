/*
 * Declares the app-cloud HTTP endpoints as a Retrofit interface, with paths resolved against the
 * base URL of the Retrofit instance that creates it. Upload methods send lists of model objects as
 * the JSON body, and query methods return time rules or filtered application lists. Every result
 * is wrapped in `ApiResponse`, whose code can be checked with `RxOperators.flatMapToNext` or
 * `RxOperators.flatMapAndComplete` before the payload is used.
 */
package com.soldabex.safe.serviceapi.appcloud;

import unnamed.ApiListResult;
import unnamed.ApiResponse;
import com.soldabex.safe.serviceapi.appcloud.model.AppIconInfo;
import com.soldabex.safe.serviceapi.appcloud.model.AppInstalledInfo;
import com.soldabex.safe.serviceapi.appcloud.model.AppOpenModel;
import com.soldabex.safe.serviceapi.appcloud.model.AppTimeInfo;
import com.soldabex.safe.serviceapi.appcloud.model.AppUsageInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Each method returns a cold `Observable`, so the request is sent only when subscribed and again
 * on every new subscription.
 */
public interface AppServiceApi {

    /**
     * 全部应用上传接口
     * @param installedAppList 所有安装的应用信息
     */
    @POST("eversunshine-desktop/application/full")
    Observable<ApiResponse<List<AppInstalledInfo>>> uploadAllApp(
            @Body List<AppInstalledInfo> installedAppList);

    /**
     * 增量应用上传接口
     */
    @POST("eversunshine-desktop/application/increment")
    Observable<ApiResponse<List<AppInstalledInfo>>> uploadIncrementApp(
            @Body List<AppInstalledInfo> installedAppList);

    /**
     * 获取可用时间
     */
    @GET("eversunshine-desktop/day/rule?type=1")
    Observable<ApiResponse<ApiListResult<AppTimeInfo>>> getUsableTime();

    /**
     * 上传应用使用情况
     */
    @POST("eversunshine-desktop/application/use")
    Observable<ApiResponse<Boolean>> uploadAppUsage(
            @Body List<AppUsageInfo> appUsageInfos);

    /**
     * 上传应用图标数据接口
     */
    @POST("eversunshine-desktop/application/icon")
    Observable<ApiResponse<Boolean>> uploadAppIconList(
            @Body List<AppIconInfo> appIconInfos);

    /**
     * Uploads per-app open records; the body elements serialize their package name and open time
     * under the keys `packageName` and `openTime`.
     */
    @POST("eversunshine-desktop/application/use/openCount")
    Observable<ApiResponse<Boolean>> uploadAppOpen(
            @Body List<AppOpenModel> appOpenModels);
    /**
     * 获取当前剩余时间接口
     */
    @GET("eversunshine-desktop/time/residue")
    Observable<ApiResponse<AppTimeInfo>> getTimeRemaining();

    /**
     * Fixed query that filters on three status values joined by commas and asks for up to 1000
     * rows with no `startPosition`, so only that first page is requested.
     */
    @GET("eversunshine-desktop/application?applicationStatus=BLACK_LIST,BE_LIMITED,WAIT_AUDIT&maxResult=1000")
    Observable<ApiResponse<ApiListResult<AppInstalledInfo>>> getControlApp();
    /**
     * Same application endpoint, filtered to apps flagged for study-mode use.
     */
    @GET("eversunshine-desktop/application?studyModelUse=true")
    Observable<ApiResponse<ApiListResult<AppInstalledInfo>>> getStudyUse();
    /**
     * Same application endpoint, filtered to apps flagged for lock-screen use.
     */
    @GET("eversunshine-desktop/application?lockScreenUse=true")
    Observable<ApiResponse<ApiListResult<AppInstalledInfo>>> getLockUse();

}
