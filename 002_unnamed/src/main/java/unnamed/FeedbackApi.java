/*
 * Retrofit endpoints for feedback: feedback sends content and phone number as query parameters on
 * a PUT, and hotStatistic posts a form-encoded body.
 */
package unnamed;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * desc 反馈
 */

public interface FeedbackApi {

    /**
     * 意见反馈
     *
     * @param content  反馈内容
     * @param phoneNum 电话
     */
    @PUT("eversunshine-desktop/feed/back")
    Observable<ApiResponse<Object>> feedback(@Query("content") String content,
                                      @Query("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("perception/hotStatistic")
    Observable<ApiResponse<Void>> hotStatistic(@Field("phoneUid") String phoneNum,
                                        @Field("hotStatisticsInfo") String hotStatisticsInfo);
}
