package unnamed;

import java.util.List;

public interface DesktopApi {
    /**
     * Every call returns an ApiResponse2. Pass it through ResponseTransformers.flatMap() to turn
     * error codes into HttpException.
     */
    @HttpGet(value = "eversunshine-desktop/application")
    Observable2<ApiResponse2<ApiListResult<AppInfo>>> getApplicationInfoList(@QueryParam(value = "maxResult") int count);


    @HttpPut(value = "eversunshine-desktop/application/full")
    Observable2<ApiResponse2<Boolean>> syncAllApp(@BodyParam List<AppInfo> body);

    @HttpPut(value = "eversunshine-desktop/application/increment")
    Observable2<ApiResponse2<Boolean>> syncIncrementApp(@BodyParam List<AppInfo> body);


    /**
     * The rule type is fixed to 1 in the path, so callers cannot request another type.
     */
    @HttpGet(value = "eversunshine-desktop/day/rule?type=1")
    Observable2<ApiResponse2<ApiListResult<TimeRuleInfo2>>> getTimeRule();

    @HttpGet(value = "eversunshine-desktop/time/residue")
    Observable2<ApiResponse2<TimeRuleInfo2>> getTimeResidue();


    @HttpPut(value = "eversunshine-desktop/application/use")
    Observable2<ApiResponse2<Boolean>> uploadDesktopAppUsage(@BodyParam List<AppUsageInfo> body);

    /**
     * Sends this device's push registrationId as a query parameter.
     */
    @HttpPost(value = "eversunshine-desktop/parent/children/set/pushId")
    Observable2<ApiResponse2<Object>> syncPushId(@QueryParam(value = "registrationId") String registrationId);
}
