/*
 * Callbacks for a job's start and stop; each passes the scheduling JobHelper, the NetworkClient
 * and the platform parameters.
 */
package unnamed;

import android.app.job.JobParameters;

/**
 * Job任务回调
 */
public interface JobListener {
    void onStartJob(JobHelper scheduler, NetworkClient job, JobParameters param);
    void onStopJob(JobHelper scheduler, NetworkClient job, JobParameters param);
}
