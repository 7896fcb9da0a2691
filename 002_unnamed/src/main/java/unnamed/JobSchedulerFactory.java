package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class JobSchedulerFactory
{
    private static final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Each call returns a new JobHelperImpl, and all of them share the static registries.
     */
    public static JobHelper createScheduler(Context context)
    {
        return new JobHelperImpl(context);
    }
}
