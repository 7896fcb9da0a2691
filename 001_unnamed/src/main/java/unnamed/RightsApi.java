package unnamed;

import java.util.List;

public interface RightsApi {

    /**
     * Uploads a batch of ChildScreenTime entries. The reply is a Boolean inside ApiResponse2.
     */
    @HttpPut(value = "eversunshine-desktop/right/increment")
    Observable2<ApiResponse2<Boolean>> syncRights(@BodyParam List<ChildScreenTime> body);

}
