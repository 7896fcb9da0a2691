package unnamed;

import java.util.List;

public interface LocationApi2 {

    /**
     * Uploads a batch of SafeCycleLocation entries. The reply is a Boolean inside ApiResponse2.
     */
    @HttpPut(value = "eversunshine-desktop/location/increment")
    Observable2<ApiResponse2<Boolean>> reportSafeCycle(@BodyParam List<SafeCycleLocation> body);

}
