/*
 * Schedules work on one background thread and keeps the scheduled futures in a concurrent map
 * keyed by string.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * 单线程轮询执行者
 */
public class ExecutorPoller implements Poller {


    private ScheduledExecutorService executor;
    private Map<String, ScheduledFuture> futures;

    public ExecutorPoller() {
        // With a single thread, scheduled tasks never run at the same time as each other.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.futures = new ConcurrentHashMap<>();
    }
}
