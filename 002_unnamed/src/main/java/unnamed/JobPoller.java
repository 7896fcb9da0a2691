/*
 * Bridges job tasks to the platform job scheduler through a Handler. Message 1 registers a task's
 * listener and schedules its JobInfo. Message 2 unregisters the listener and cancels the job by
 * id. The messages carry a Pair of task and listener, matching the shape of the concurrent jobs
 * map. Below API 21 the constructor sets nothing, so every field stays null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 任务执行者
 */
public class JobPoller implements Poller {

    private Context context;
    private JobHelper jobScheduler;
    private Map<String, Pair<JobTask, Object>> jobs;

    private Handler handler;


    @SuppressLint("HandlerLeak")
    public JobPoller(Context context) {
        // Below Lollipop, handler, jobs and jobScheduler all remain null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.context = context;

            jobs = new ConcurrentHashMap<>();
            jobScheduler = JobSchedulerFactory.createScheduler(this.context);
            // A Handler made without arguments binds to the Looper of the constructing thread, so
            // that thread must have one or this throws.
            handler = new Handler() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // what 1 registers and schedules; the payload's second value must be a
                        // JobListener.
                        case 1: {
                            // Unchecked cast: msg.obj must be a Pair whose first value is the
                            // JobTask.
                            Pair<JobTask, Object> payload = (Pair<JobTask, Object>) msg.obj;
                            // 最多注册一次
                            if (!payload.first.isScheduled()) {
                                jobScheduler.register(payload.first, (JobListener) payload.second);
                                jobScheduler.schedule(payload.first.getJobInfo());
                            }
                        }
                        break;
                        case 2: {
                            // Cancelling does not check isScheduled, so it also runs for a task
                            // that was never scheduled.
                            Pair<JobTask, Object> payload = (Pair<JobTask, Object>) msg.obj;
                            jobScheduler.unregister(payload.first, (JobListener) payload.second);
                            jobScheduler.cancel(payload.first.getJobInfo().getId());
                        }
                        break;
                        default:
                            break;
                    }
                }
            };
        }
    }
}
