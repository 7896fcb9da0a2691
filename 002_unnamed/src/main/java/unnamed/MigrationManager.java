/*
 * A FutureTask that, once finished, posts its outcome to one shared main-looper Handler, which
 * then calls the callback on the main thread. done turns a value into MSG_RESULT and a failure
 * into MSG_ERROR, and publishProgress sends MSG_PROGRESS from the worker. Each message carries a
 * TaskResult pairing the task with its data, so MainHandler can route it back to the right
 * instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class MigrationManager<V> extends FutureTask<V> {
    private int priority;
    private TableChecker<V> callback;
    private static Handler handler;

    MigrationManager(Callable<V> target) {
        super(target);
    }

    /**
     * The callback is read when a message is handled, not when it is posted.
     */
    public void setCallback(TableChecker<V> callback) {
        this.callback = callback;
    }

    public final int getPriority() {
        return priority;
    }

    void setPriority(int priority) {
        // Negative priorities are refused, which keeps MigrationListener's subtraction from
        // overflowing.
        if (priority < 0){
            throw new IllegalArgumentException("priority < 0");
        }
        this.priority = priority;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void done() {
        try {
            // get does not block here because done runs only after completion.
            final V result = get();
            Message message = getHandler().obtainMessage(MSG_RESULT);
            message.obj = new TaskResult<>(this, result);
            message.sendToTarget();
        } catch (InterruptedException | CancellationException ignore) {
            // do nothing
        } catch (ExecutionException e) {
            // Interruption of the task body is dropped silently. Any other failure is printed, and
            // the whole ExecutionException, not its cause, goes to onError.
            Throwable cause = e.getCause();
            if (cause instanceof InterruptedException) {
                // do nothing
            } else {
                e.printStackTrace();
                Message message = getHandler().obtainMessage(MSG_ERROR);
                message.obj = new TaskResult<>(this, e);
                message.sendToTarget();
            }
        }
    }

    void publishProgress(int progress) {
        Message message = getHandler().obtainMessage(MSG_PROGRESS);
        message.obj = new TaskResult<>(this, progress);
        message.sendToTarget();
    }

    private void deliverResult(Object result) {
        if (callback == null) {
            return;
        }
        //noinspection unchecked
        callback.onSuccess((V) result);
    }

    private void deliverError(Object result) {
        if (callback != null) {
            callback.onError((Throwable) result);
        }
    }

    /**
     * Progress reaches only a callback that is a DatabaseManager; any other TableChecker fails the
     * cast.
     */
    private void deliverProgress(Object values) {
        if (callback == null) {
            return;
        }
        ((DatabaseManager) callback).onProgress((int) values);
    }

    private static final int MSG_RESULT = 0x01;
    private static final int MSG_PROGRESS = 0x02;
    private static final int MSG_ERROR = 0x03;

    private static Handler getHandler() {
        // Lazy creation is locked on the class, so all tasks share one handler.
        synchronized (MigrationManager.class) {
            if (handler == null) {
                handler = new MainHandler();
            }
            return handler;
        }
    }

    static class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            switch (msg.what) {
                case MSG_RESULT:
                    result.task.deliverResult(result.data);
                    break;
                case MSG_PROGRESS:
                    result.task.deliverProgress(result.data);
                    break;
                case MSG_ERROR:
                    result.task.deliverError(result.data);
                    break;
            }
        }
    }

    @SuppressWarnings("rawtypes")
    static class TaskResult<Data> {
        final MigrationManager task;
        final Data data;

        TaskResult(MigrationManager task, Data data) {
            this.task = task;
            this.data = data;
        }
    }
}
