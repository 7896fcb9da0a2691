/*
 * Keeps one thread pool per name in a static map and runs Runnables, Callables and Key tasks on
 * it. Each pool has a fixed size and a priority queue ordered by MigrationListener, so waiting Key
 * futures run highest priority first while other work compares as equal. getManager returns the
 * cached pool, or replaces it once it has been shut down. executeImmediate hands a task to the
 * shared "immediate" pool.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseWrapper {

    private ExecutorService executor;
    private static final Map<String, DatabaseWrapper> managers = new HashMap<>();
    private static final Map<String, DatabaseWrapper> immediateManagers = new HashMap<>();

    public static DatabaseWrapper getDefault() {
        return getManager("default");
    }

    /**
     * It is synchronized so two threads asking for the same name get one pool.
     */
    public static synchronized DatabaseWrapper getManager(String name) {
        DatabaseWrapper manager = managers.get(name);
        if (manager == null || manager.executor.isShutdown()) {
            manager = new DatabaseWrapper(name, poolSize);
            managers.put(name, manager);
            Logger.d("TaskManager", "task manager size:" + managers.size());
        }
        return manager;
    }

    private static final int poolSize;

    static {
        // One thread per core less one, with at least 3: 8 cores give 7, while 2 cores give 1 and
        // so 3.
        int size = Runtime.getRuntime().availableProcessors() - 1;
        poolSize = size < 3 ? 3 : size;
    }

    private DatabaseWrapper(String name, int poolSize) {
        this.name = name;
        createExecutor(poolSize);
    }

    private String name;
    private void createExecutor(int threadCount) {
        // PriorityBlockingQueue grows past queueCapacity, which only sets its starting size.
        // Because core and maximum are both threadCount, extra tasks queue rather than add
        // threads.
        PriorityBlockingQueue queue = new PriorityBlockingQueue<>(queueCapacity, new MigrationListener());
        executor = new ThreadPoolExecutor(threadCount, threadCount, keepAliveSeconds, TimeUnit.SECONDS,
                queue, new NamedThreadFactory(name));
    }

    /**
     * Work is dropped silently once the pool is shut down; executeCallable and executeTask do the
     * same.
     */
    public void execute(Runnable runnable) {
        if (!executor.isShutdown()){
            executor.execute(runnable);
        }
    }

    public void executeCallable(Callable callable) {
        if (!executor.isShutdown()) {
            // Wrapping keeps a thrown exception inside the task: it is printed and the result is
            // discarded.
            executor.execute(()->callQuietly(callable));
        }
    }

    private static void callQuietly(Callable callable) {
        try {
            callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeTask(Key task) {
        if (!executor.isShutdown()){
            // The future is a MigrationManager, so it is the kind of task the queue orders by
            // priority and whose result reaches a callback.
            executor.execute(task.getFuture());
        }
    }

    public void executeImmediate(Key task) {
        getManager("immediate").executeTask(task);
    }

    private static final long keepAliveMillis = 500;
    private static final int queueCapacity = 10;
    private static final int keepAliveSeconds = 1;

    @Override
    protected void finalize() throws Throwable {
        // Shuts the pool down and drops this name from both maps.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            managers.remove(name);
            immediateManagers.remove(name);
        }
        super.finalize();
    }

    static class NamedThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String actionTag) {
            SecurityManager manager = System.getSecurityManager();
            group = manager != null ? manager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + actionTag + "-task-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names run pool-<name>-task-1, -2 and so on; a stack size of 0 leaves the default.
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
