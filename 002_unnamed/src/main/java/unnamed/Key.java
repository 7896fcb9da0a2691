package unnamed;

import com.soldabex.safe.common.task.Priority;
import com.soldabex.safe.common.task.TaskStatus;

import java.util.concurrent.FutureTask;

public abstract class Key<V> {

    private TaskStatus status = TaskStatus.PENDING;

    private V result;
    private MigrationManager<V> future;

    /**
     * A null callback means the result is dropped. Priority.getValue() must be zero or more, or
     * setPriority throws.
     */
    public Key(TableChecker<V> callback, Priority priority) {
        future = new MigrationManager<>(() -> call());
        future.setCallback(callback);
        future.setPriority(priority.getValue());
    }

    public Key(){
        this(null, Priority.DEFAULT);
    }

    /**
     * Status becomes FINISHED even when compute throws. The exception reaches done() as an
     * ExecutionException.
     */
    private V call() throws Exception {
        try {
            status = TaskStatus.RUNNING;
            result = getName();
        } finally {
            status = TaskStatus.FINISHED;
        }
        return result;
    }

    protected abstract V getName() throws Exception;

    /** Sets the callback that gets the result (and progress, for a DatabaseManager) on the main thread. */
    public void setCallback(TableChecker<V> callback) {
        future.setCallback(callback);
    }

    /** From the task body: hands progress to the callback's onProgress on the main thread. */
    protected void setProgress(int progress) {
        future.publishProgress(progress);
    }

    protected final FutureTask<V> getFuture() {
        return future;
    }
}
