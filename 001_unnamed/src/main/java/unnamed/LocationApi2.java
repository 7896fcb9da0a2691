package unnamed;

import java.util.List;
import retrofit2.http.Body;
import io.reactivex.Observable;
import retrofit2.http.PUT;

public interface LocationApi2 {

    /**
     * Uploads a batch of SafeReportRequest entries. The reply is a Boolean inside ApiResponse.
     */
    @PUT(value = "eversunshine-desktop/location/increment")
    Observable<ApiResponse<Boolean>> reportSafeCycle(@Body List<SafeReportRequest> body);

}
