package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;

public interface JobHelper
{
    /**
     * 注册一个任务回调
     *
     * @param network             任务
     * @param callback            回调
     */
    void register(NetworkClient network, JobListener callback);

    /**
     * 取消一个任务的侦听与回调
     *
     * @param network           任务
     * @param callback          回调
     */
    void unregister(NetworkClient network, JobListener callback);

    /**
     * 取消一项任务
     * @param jobId         任务Id
     */
    void cancel(int jobId);

    /**
     * Only takes effect on API 21 and later. JobCallback does nothing below that.
     */
    @TargetApi(21)
    void schedule(JobInfo job);
}
