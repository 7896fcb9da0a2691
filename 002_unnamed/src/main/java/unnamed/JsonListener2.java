package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class JsonListener2
{
    private static final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Each call returns a new JobCallback, and all of them share the static registries.
     */
    public static JobHelper createScheduler(Context context)
    {
        return new JobCallback(context);
    }
}
