/*
 * Singleton list of theme observers held through weak references, so the list never keeps an
 * observer alive; both add and remove lock on the hub.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeObserverHub
{

    private List<WeakReference<ThemeObserver>> observers = new ArrayList<WeakReference<ThemeObserver>>();

    private static class InstanceHolder
    {
        private static ThemeObserverHub INSTANCE = new ThemeObserverHub();
    }

    private ThemeObserverHub()
    {
    }

    public static ThemeObserverHub getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public void addObserver(ThemeObserver o)
    {
        if (o == null)
        {
            throw new NullPointerException("observer == null!");
        }
        synchronized (this)
        {
            // Adding the same observer twice stores two entries.
            observers.add(new WeakReference<ThemeObserver>(o));
        }
    }

    public synchronized void removeObserver(ThemeObserver o)
    {
        // Walking backwards lets remove(i) run without skipping the next entry; the same pass
        // drops entries whose observer was collected and removes every entry for o, compared by
        // identity.
        for (int i = observers.size() - 1; i >= 0; i--)
        {
            WeakReference<ThemeObserver> ref = observers.get(i);
            if (ref.get() == null || o == ref.get())
            {
                observers.remove(i);
            }
        }
    }

}
