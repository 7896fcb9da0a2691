package unnamed;

public interface LockApi {
    @HttpGet(value = "eversunshine-desktop/lock/one")
    Observable2<ApiResponse2<LockInfo>> getLockInfo();

    /**
     * Reports the lock screen status back together with flag, both as query parameters.
     */
    @HttpPost(value = "eversunshine-desktop/lock/back")
    Observable2<ApiResponse2<Object>> syncLockState(@QueryParam(value = "lockScreenStatus") String lockScreenStatus, @QueryParam(value = "flag") boolean flag);
}
