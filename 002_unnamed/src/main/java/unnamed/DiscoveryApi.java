package unnamed;

import java.util.List;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.POST;

/**
 * desc 应用商店
 */

public interface DiscoveryApi {

    //应用商店推荐的列表
    @GET("eversunshine-desktop/application/good")
    Observable<ApiResponse<ApiListResult<RecommendAppInfo>>> getDiscoveryApp();

    /**
     * 推荐新闻接口
     */
    @FormUrlEncoded
    @POST("https://api.example/EverChildNet/news/queryRecommendNewsList")
    Observable<ApiResponse<List<NewsInfo>>> getRecommendNewsList(@Field("phoneUid") String phoneUid);

}
