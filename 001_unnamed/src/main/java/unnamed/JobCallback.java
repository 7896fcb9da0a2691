/*
 * Receives start and stop events for a registered job, along with its parameters.
 */
package unnamed;

import android.app.job.JobParameters;

public interface JobCallback {
    void onStartJob(JobManager scheduler, JobTask2 task, JobParameters params);
    void onStopJob(JobManager scheduler, JobTask2 task, JobParameters params);
}
