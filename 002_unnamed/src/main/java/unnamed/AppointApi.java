package unnamed;

import com.soldabex.safe.api.appoint.model.AppointInfo;

/**
 * 预约
 */
public interface AppointApi {
    // 获取预约列表
    @bnb(a = "eversunshine-promise/appoint/base")
    awj<ApiResponse<PageResult<AppointInfo>>> queryPromise(@bnp(a = "startPosition") int pageNum,
                                                           @bnp(a = "maxResult") int numPerPage);

    /**
     * appointId is a String here but a long in getAppointCommentList, and the two are sent under
     * different keys, appoint.id and appointId.
     */
    @bnl(a = "eversunshine-promise/appoint/comment")
    @bng(a = "gateway: children")
    awj<ApiResponse<Object>> submitAppointComment(@bnp(a = "content") String comment,
                                                  @bnp(a = "appoint.id") String appointId);
    // 预约评论

    @bnb(a = "eversunshine-promise/appoint/comment")
    awj<ApiResponse<PageResult<AppointComment>>> getAppointCommentList(@bnp(a = "appointId") long appointId);
//添加约定
    @bnk(a = "eversunshine-promise/appoint/base")
    awj<ApiResponse<Object>> addPromise(@bnp(a = "type") String type,
                                        @bnp(a = "isPublic") int ispublic,
                                        @bnp(a = "endTime") long endTime,
                                        @bnp(a = "rewardLongness") int rewardLongness,//奖励时长
                                        @bnp(a = "content") String content,//约定内容
                                        @bnp(a = "thought") String thought,
                                        @bnp(a = "appointPictures") String appointPictures);

    /**
     * showCount is sent under the key topN.
     */
    @bnb(a = "eversunshine-desktop/application/use/stat/screen/children")
    awj<ApiResponse<ChildScreenTime>> getAppUsageInfoList(@bnp(a = "topN") int showCount);//展示个数

    /**
     * Same topN parameter as getAppUsageInfoList, for today's limited usage.
     */
    @bnb(a = "eversunshine-desktop/application/use/stat/limit/children")
    awj<ApiResponse<TodayUseTime>> getTodayUseTime(@bnp(a = "topN") int showCount);

    /**
     * Takes no parameters; the reply body is a bare Integer.
     */
    @bnb(a = "eversunshine-desktop/application/use/count/children")
        //应用数量
    awj<ApiResponse<Integer>> getAvailableAppCount();
}
