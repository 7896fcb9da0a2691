/*
 * Process-wide broadcaster that calls onNotify on every registered callback. The instance is
 * created lazily through a holder class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Dispatcher {
    private final List<Callback> callbacks = new ArrayList<Callback>();

    /**
     * 通知所有监听者
     */
    public void notifyListeners() {
        synchronized (callbacks) {
            // The snapshot array lets a callback change the list on this same thread without
            // breaking the loop. Null entries are skipped.
            Callback[] array = new Callback[callbacks.size()];
            callbacks.toArray(array);
            for (Callback callback : array) {
                if (callback != null) {
                    callback.onNotify();
                }
            }
        }
    }


    private Dispatcher() {

    }

    public static Dispatcher getInstance() {
        return Holder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance, and class initialisation makes that
     * single creation thread-safe.
     */
    static class Holder {
        private static final Dispatcher instance = new Dispatcher();
    }

    public interface Callback {
        void onNotify();
    }
}
