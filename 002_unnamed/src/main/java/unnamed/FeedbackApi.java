package unnamed;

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
    @bnl(a = "eversunshine-desktop/feed/back")
    awj<ApiResponse<Object>> feedback(@bnp(a = "content") String content,
                                      @bnp(a = "phoneNum") String phoneNum);

    /**
     * phoneNum is sent under the key phoneUid here; the statistics go as one string.
     */
    @bna
    @bnk(a = "perception/hotStatistic")
    awj<ApiResponse<Void>> hotStatistic(@bmy(a = "phoneUid") String phoneNum,
                                        @bmy(a = "hotStatisticsInfo") String hotStatisticsInfo);
}
