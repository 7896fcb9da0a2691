// A Handler on the creating thread's looper that holds its target weakly and hands each message to it while it lives.
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    private final WeakReference<T> target;

    public WeakHandler(T target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public final void handleMessage(Message msg) {
        T t = target.get();
        if (t != null) {
            handleMessage(t, msg);
        }
    }

    /** Called on this handler's thread with the live target; does nothing unless overridden. */
    public void handleMessage(T target, Message msg) {
    }
}
