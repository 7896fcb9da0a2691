package unnamed;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.soldabex.safe.common.job.JobSchedulerService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class JobManagerFactory {

    /**
     * Ids start at 0 and rise once per builder, so they are unique only within one process run.
     */
    private static final AtomicInteger jobIdCounter = new AtomicInteger(0);

    public static JobManager createScheduler(Context cx) {
        return new JobSchedulerManager(cx);
    }

    public static JobInfo.Builder createJobInfoBuilder(Context cx) {
        JobInfo.Builder builder = new JobInfo.Builder(jobIdCounter.getAndAdd(1),
                new ComponentName(cx, JobSchedulerService.class));
        PersistableBundle extras = new PersistableBundle();
        // Every job carries an 8-second work duration, stored in its extras as 8000 ms.
        extras.putLong("work_duration", TimeUnit.SECONDS.toMillis(8L));
        builder.setExtras(extras);
        return builder;
    }

}
