package unnamed;

import java.util.List;
import retrofit2.http.Body;
import io.reactivex.Observable;
import retrofit2.http.PUT;

public interface RightsApi {

    /**
     * Uploads a batch of ChildScreenTime entries. The reply is a Boolean inside ApiResponse.
     */
    @PUT(value = "eversunshine-desktop/right/increment")
    Observable<ApiResponse<Boolean>> syncRights(@Body List<ChildScreenTime> body);

}
