package com.soldabex.safe.common.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

public class JobSchedulerService extends JobService {
    private Messenger messenger;
    // One handler for all jobs, so onStopJob removes a runnable that an earlier start posted.
    private final Handler handler = new Handler();
    private final SparseArray<Runnable> pending = new SparseArray<>();

    /**
     * The handler receives message 1 when a job starts and 2 when it ends or is stopped.
     */
    public static void start(Context context, Handler handler) {
        Intent intent = new Intent(context, JobSchedulerService.class);
        intent.putExtra("messenger", new Messenger(handler));
        context.startService(intent);
    }

    public JobSchedulerService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first messenger is kept; later starts cannot replace it.
        if (intent != null && messenger == null) {
            messenger = intent.getParcelableExtra("messenger");
        }
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        sendMessage(1, params);
        // A missing work_duration reads as 0, so the job finishes right away.
        long duration = params.getExtras().getLong("work_duration");
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                pending.remove(params.getJobId());
                sendMessage(2, params);
                JobSchedulerService.this.jobFinished(params, false);
            }
        };
        pending.put(params.getJobId(), finish);
        handler.postDelayed(finish, duration);
        // True keeps the job running until jobFinished is called from the delayed runnable.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Runnable finish = pending.get(jobParameters.getJobId());
        if (finish != null) {
            handler.removeCallbacks(finish);
            pending.remove(jobParameters.getJobId());
        }
        sendMessage(2, jobParameters);
        // False asks the scheduler not to reschedule the stopped job.
        return false;
    }

    private void sendMessage(int messageID, Object o) {
        // No messenger was passed in, so there is nobody to notify.
        if (messenger == null) {
            return;
        }
        Message m = new Message();
        m.what = messageID;
        m.obj = o;
        try {
            messenger.send(m);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
