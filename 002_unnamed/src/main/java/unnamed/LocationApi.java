package unnamed;

import java.util.List;

/**
 * reportSafe sends one point as separate fields; reportSafeCycle sends a whole list of
 * SafeReportRequest in one call.
 */
public interface LocationApi {
    // 上报临时安全地址的接口
    @bnl(a = "eversunshine-desktop/location")
    awj<ApiResponse<SafeReportRequest>> reportSafe(@bnp(a = "longitude") double longitude,
                                                   @bnp(a = "latitude") double latitude,
                                                   @bnp(a = "remark") String remark,
                                                   @bnp(a = "locationRemark") String locationRemark);

    // 上报增量安全地址的接口
    @bnl(a = "eversunshine-desktop/location/increment")
    awj<ApiResponse<Boolean>> reportSafeCycle(@bmw List<SafeReportRequest> list);
}
