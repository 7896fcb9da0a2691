package unnamed;

import com.soldabex.safe.api.sunprotect.model.AppAvailableInfo;

/**
 * pageNo is sent as startPosition, the same paging key queryPromise uses.
 */
public interface AvailableAppApi {

    // 带分页的可用应用API接口
    @bnb(a = "eversunshine-desktop/application")
    //应用程序状态
    awj<ApiResponse<PageResult<AppAvailableInfo>>> getAvailableApp(@bnp(a = "applicationStatus") String status,
                                                                   @bnp(a = "startPosition") int pageNo,
                                                                   @bnp(a = "applicationType") String type);

}
