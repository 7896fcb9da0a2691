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

class JobHelperImpl implements JobHelper
{
    /**
     * Shared by all instances. The no-argument Handler binds to the looper of the thread that
     * first loads this class.
     */
    private static final JobHandler handler = new JobHandler();

    /**
     * Both arrays are keyed by JobInfo id and guarded by locking callbacks. Registering the same
     * id again replaces the earlier pair.
     */
    private static final SparseArray<NetworkClient> jobs = new SparseArray<>();
    private static final SparseArray<JobListener> callbacks = new SparseArray<>();

    private final Context context;

    JobHelperImpl(Context context)
    {
        // Keeps the application context instead of whatever context was passed in.
        this.context = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The service sends job start (what 1) and stop (what 2) messages to this handler.
            JobSchedulerService.start(this.context, handler);
        }
    }

    @Override
    public void register(NetworkClient client, JobListener callback)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        synchronized (callbacks){
            JobInfo info = client.getJobInfo();
            // Clients without a JobInfo are silently ignored.
            if (info != null)
            {
                callbacks.put(info.getId(), callback);
                jobs.put(info.getId(), client);
                client.setScheduler(this);
            }
        }
    }

    @Override
    public void unregister(NetworkClient client, JobListener callback)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        synchronized (callbacks){
            JobInfo info = client.getJobInfo();
            if (info != null)
            {
                // Entries are removed by id only. The callback argument is not compared, so any
                // listener for that id is dropped.
                callbacks.remove(info.getId());
                jobs.remove(info.getId());
                client.setScheduler(null);
            }
        }
    }

    @Override
    public void schedule(JobInfo job)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            JobScheduler scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // getSystemService can return null, and then nothing is scheduled.
            if (scheduler != null){
                scheduler.schedule(job);
            }
        }
    }

    @Override
    public void cancel(int jobId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            JobScheduler scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null)
            {
                scheduler.cancel(jobId);
            }
        }
    }

    static class JobHandler extends Handler
    {
        private JobHandler()
        {
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return;

            switch (msg.what)
            {
                // job started
                case 1:
                {
                    // msg.obj is expected to be JobParameters. A null obj is ignored.
                    JobParameters param = (JobParameters)msg.obj;
                    if (param != null)
                    {
                        int hashCode = param.getJobId();
                        synchronized (callbacks)
                        {
                            JobListener callback = callbacks.get(hashCode);
                            NetworkClient job = jobs.get(hashCode);
                            // Events for ids with no registered pair are dropped.
                            if (callback != null && job != null)
                            {
                                // The listener runs under the lock. Registering or unregistering
                                // from it on this thread re-enters the same monitor, which Java
                                // allows.
                                callback.onStartJob(job.getScheduler(), job, param);
                            }
                        }
                    }
                }
                break;

                // job stopped
                case 2:
                {
                    JobParameters param = (JobParameters)msg.obj;
                    if (param != null)
                    {
                        int hashCode = param.getJobId();
                        synchronized (callbacks)
                        {
                            JobListener callback = callbacks.get(hashCode);
                            NetworkClient job = jobs.get(hashCode);
                            if (callback != null && job != null)
                            {
                                callback.onStopJob(job.getScheduler(), job, param);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
