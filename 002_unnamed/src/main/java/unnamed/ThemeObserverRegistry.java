/*
 * Process-wide list of skin listeners held by weak references and created lazily by the holder
 * class, so registering does not keep a listener alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeObserverRegistry {
    private ThemeObserverRegistry() {

    }

    public static ThemeObserverRegistry getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        private static ThemeObserverRegistry instance = new ThemeObserverRegistry();
    }

    private List<WeakReference<SkinListener>> observers = new ArrayList<>();

    public void addObserver(SkinListener listener) {
        if (listener == null)
            throw new NullPointerException("observer == null!");
        synchronized (this) {
            observers.add(new WeakReference<>(listener));
        }
    }

    public synchronized void removeObserver(SkinListener listener) {
        // Walking backward keeps the remaining indexes valid while removing. Each pass also drops
        // cleared references and every duplicate of the listener, compared by identity.
        for (int i = observers.size() - 1; i >= 0; i--) {
            WeakReference<SkinListener> weakRef = observers.get(i);
            if (weakRef.get() == null || listener == weakRef.get()) {
                observers.remove(i);
            }
        }
    }
}
