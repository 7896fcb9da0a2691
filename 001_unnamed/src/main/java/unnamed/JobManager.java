/*
 * Registers job tasks with their callbacks, and submits or cancels jobs by JobInfo or job ID.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;

public interface JobManager {
    /**
     * 注册监听器。
     */
    void registerJob(JobTask2 task, JobCallback callback);
    void unregisterJob(JobTask2 task, JobCallback callback);

    /**
     * 提交和撤销任务。
     */
    @TargetApi(21)
    void schedule(JobInfo jobInfo);
    void cancel(int jobId);
}
