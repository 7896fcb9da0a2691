package unnamed;

import java.util.List;

/**
 * desc 应用商店
 */

public interface DiscoveryApi {

    //应用商店推荐的列表
    @bnb(a = "eversunshine-desktop/application/good")
    awj<ApiResponse<PageResult<RecommendAppInfo>>> getDiscoveryApp();

    /**
     * 推荐新闻接口
     */
    @bna
    @bnk(a = "https://api.example/EverChildNet/news/queryRecommendNewsList")
    awj<ApiResponse<List<NewsInfo>>> getRecommendNewsList(@bmy(a = "phoneUid") String phoneUid);

}
