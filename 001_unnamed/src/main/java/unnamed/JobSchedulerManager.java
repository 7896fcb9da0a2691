/*
 * Routes JobScheduler start and stop events to registered callbacks. Two static SparseArrays,
 * keyed by job ID and guarded by the callbacks lock, pair each task with its callback and are
 * shared by every instance. The constructor hands a static Handler to JobSchedulerService;
 * messages with what 1 or 2 are looked up by job ID and dispatched to onStartJob or onStopJob.
 * Below API 21 every method returns without effect.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.soldabex.safe.common.job.JobSchedulerService;

class JobSchedulerManager implements JobManager {

    private static final SparseArray<JobCallback> callbacks = new SparseArray<>();
    private static final SparseArray<JobTask2> jobs = new SparseArray<>();
    /**
     * Handler() binds to the looper of the thread that first loads this class, so that thread
     * needs a Looper; messages are handled there.
     */
    private static final CallbackHandler handler = new CallbackHandler();

    private final Context context;

    JobSchedulerManager(Context cx) {
        // Keeping the application context avoids holding an Activity alive.
        this.context = cx.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 21) {
            JobSchedulerService.start(context, handler);
        }
    }

    @Override
    public void registerJob(JobTask2 task, JobCallback callback) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        synchronized (callbacks) {
            JobInfo jobInfo = task.getJobInfo();
            // Tasks without a JobInfo are ignored; a second registration with the same job ID
            // replaces the earlier pair.
            if (jobInfo != null) {
                callbacks.put(jobInfo.getId(), callback);
                jobs.put(jobInfo.getId(), task);
                // The task remembers this manager so the handler can pass it to the callback.
                task.setScheduler(this);
            }
        }
    }

    @Override
    public void unregisterJob(JobTask2 task, JobCallback callback) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        synchronized (callbacks) {
            JobInfo jobInfo = task.getJobInfo();
            if (jobInfo != null) {
                // Entries are removed by the task's job ID.
                callbacks.remove(jobInfo.getId());
                jobs.remove(jobInfo.getId());
                task.setScheduler(null);
            }
        }
    }

    @Override
    public void schedule(JobInfo jobInfo) {
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) { // 提交任务
                // Submitting a JobInfo whose ID is already scheduled replaces that job.
                jobScheduler.schedule(jobInfo);
            }
        }
    }

    @Override
    public void cancel(int jobId) {
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) { // 取消任务
                jobScheduler.cancel(jobId);
            }
        }
    }

    static class CallbackHandler extends Handler {
        private CallbackHandler() { }
        @Override
        public void handleMessage(Message msg) {
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    JobParameters params = (JobParameters) msg.obj;
                    if (params != null) {
                        int jobId = params.getJobId();
                        synchronized (callbacks) {
                            JobCallback callback = callbacks.get(jobId);
                            JobTask2 task = jobs.get(jobId);
                            // Events for job IDs that were never registered, or were unregistered,
                            // are dropped. The callback runs under the lock, so other threads
                            // registering jobs wait until it returns.
                            if (callback != null && task != null) {
                                callback.onStartJob(task.getScheduler(), task, params);
                            }
                        }
                    }
                }
                break;
                case 2: {
                    JobParameters params = (JobParameters) msg.obj;
                    if (params != null) {
                        int jobId = params.getJobId();
                        synchronized (callbacks) {
                            JobCallback callback = callbacks.get(jobId);
                            JobTask2 task = jobs.get(jobId);
                            if (callback != null && task != null) {
                                callback.onStopJob(task.getScheduler(), task, params);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

}
