/*
 * Abstract base for a job. It keeps the JobHelper that schedules it, set and read only within this
 * package, plus a JobInfo.
 */
package unnamed;

import android.app.job.JobInfo;

public abstract class NetworkClient
{
    private JobHelper baseUrl;

    private JobInfo jobInfo;

    public JobInfo getJobInfo()
    {
        return jobInfo;
    }

    JobHelper getScheduler()
    {
        return baseUrl;
    }

    void setScheduler(JobHelper scheduler)
    {
        this.baseUrl = scheduler;
    }
}
