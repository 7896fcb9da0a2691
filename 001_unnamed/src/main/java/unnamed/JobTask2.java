/*
 * Holds a job's JobInfo, built once by the subclass, and the JobManager that registered it.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.Context;

/**
 * A job task.
 */
public abstract class JobTask2 {

    private final JobInfo jobInfo;
    private JobManager scheduler;

    public JobTask2(Context cx) {
        // This runs before subclass constructors, so subclass fields are still unset inside
        // buildJobInfo.
        this.jobInfo = buildJobInfo(cx);
    }

    protected abstract JobInfo buildJobInfo(Context cx);
    public JobInfo getJobInfo() {
        return jobInfo;
    }

    JobManager getScheduler() {
        return scheduler;
    }

    void setScheduler(JobManager scheduler) {
        this.scheduler = scheduler;
    }

}
