package unnamed;

/**
 * timeType is sent as type; results come back paged.
 */
public interface TimeRuleApi {
    // 获取作息数据列表
    @bnb(a = "eversunshine-desktop/day/rule")
    awj<ApiResponse<PageResult<TimeRuleInfo>>> getTimerManager(@bnp(a = "type") int timeType);
}
