/*
 * Wraps a named runnable with a first delay and a repeat interval, both measured in seconds. Every
 * runnable from createRunnable checks under a private lock how long ago the task last ran. It runs
 * the task only when that gap is long enough, then records the run time.
 */
package unnamed;

import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.concurrent.TimeUnit;

public class PollingTask {

    private Object lock = new Object();
    private long firstDelay;
    private long interval;
    private String name;
    private boolean firstRun;
    private long lastRun;
    private Runnable task;

    public Runnable createRunnable(String trigger) {
        return () -> runIfDue(trigger);
    }

    private void runIfDue(String trigger) {
        synchronized (lock) {
            boolean shouldRun = false;
            long now = System.currentTimeMillis();
            // Whole seconds since lastRun, e.g. a gap of 90,500 ms gives 90, which meets an
            // interval of 90. abs means a clock moved backwards also counts as elapsed time.
            long distance = Math.abs(now - lastRun) / TimeUnit.SECONDS.toMillis(1);
            // Only the first run is gated by firstDelay; every later run is gated by interval.
            if (firstRun) {
                if (distance >= firstDelay) {
                    firstRun = false;
                    Logger.log("polling", "轮询执行 触发类型:", trigger, " 任务名称:", name, " 首次执行");
                    shouldRun = true;
                }
            } else if (distance >= interval) {
                shouldRun = true;
                Logger.log("polling", "轮询执行 触发类型:", trigger, " 任务名称:", name, " 执行间隔:", interval, " 上次执行时间:", DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss, lastRun));
            }

            if (shouldRun) {
                // lastRun is set before the task runs, so the time is kept even if the task
                // throws. The task runs while holding the lock, so other triggers wait for it.
                lastRun = now;
                task.run();
            }
        }
    }

    @Override
    public String toString() {
        return "PollingTask{" +
                "trigger=" + firstDelay +
                ", interval=" + interval +
                ", name='" + name + '\'' +
                ", runnable=" + task +
                '}';
    }
}
