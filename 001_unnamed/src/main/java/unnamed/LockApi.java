/*
 * Retrofit endpoints that fetch lock details and report the lock state back.
 */
package unnamed;

import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LockApi {
    @GET(value = "eversunshine-desktop/lock/one")
    Observable<ApiResponse<LockInfo>> getLockInfo();

    /**
     * Both the status string and the flag travel as query parameters of the POST.
     */
    @POST(value = "eversunshine-desktop/lock/back")
    Observable<ApiResponse<Object>> syncLockState(@Query(value = "lockScreenStatus") String lockScreenStatus, @Query(value = "flag") boolean flag);
}
