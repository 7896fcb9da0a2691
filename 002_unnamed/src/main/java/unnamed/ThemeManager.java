/*
 * Central entry for theming. init stores a weak reference to the application context plus the skin
 * path and package name, then passes the same arguments to ThemeManager2.init; until it runs,
 * getContext throws. getSkinProxy and getThemeStyleHolder lazily build process-wide objects under
 * one lock, the proxy from the path and package saved in ThemePrefs. Observer calls go to
 * ThemeObserverRegistry.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.theme.skin.SkinProxy;
import com.soldabex.safe.theme.style.ThemeStyleEntry;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ThemeManager {

    private static ThemeManager instance = new ThemeManager();
    private static SkinProxy skinProxy;
    private static ThemeStyleHolder styleHolder;
    /**
     * Proxies per package name, held by soft references, so the garbage collector may drop them
     * under memory pressure and a later call rebuilds them.
     */
    private static Map<String, SoftReference<SkinProxy>> proxyCache = new HashMap<>();
    private final static Object lock = new Object();

    private WeakReference<Context> contextRef;
    private String filePath;
    private String packageName;

    public static void init(Context context, String skinPath, String skinPackageName) {
        instance.setup(context, skinPath, skinPackageName);
        ThemeManager2.init(context, skinPath, skinPackageName);
    }

    private ThemeManager() {

    }

    public static ThemeManager getInstance() {
        return instance;
    }

    private void setup(Context context, String path, String skinPackageName) {
        // Storing the application context means the passed activity or service is not kept, and
        // the weak reference can still yield null.
        contextRef = new WeakReference<>(context.getApplicationContext());
        filePath = path;
        packageName = skinPackageName;
    }

    public Context getContext() {
        if (contextRef == null)
            throw new RuntimeException("MultiTheme must be call setup!");
        return contextRef.get();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPackageName2() {
        return packageName;
    }

    public static void registerObserver(SkinListener listener) {
        ThemeObserverRegistry.getInstance().addObserver(listener);
    }

    public static void unregisterObserver(SkinListener listener) {
        ThemeObserverRegistry.getInstance().removeObserver(listener);
    }

    public static SkinProxy getSkinProxy() {
        synchronized (lock) {
            // Built once and kept, so later changes to ThemePrefs or the init arguments do not
            // replace it here.
            if (skinProxy == null) {
                String skinPath = ThemePrefs.getFilePath();
                String skinPackageName = ThemePrefs.getPackageName();
                skinProxy = createSkinProxy(skinPath, skinPackageName);
            }
            return skinProxy;
        }
    }

    private static SkinProxy createSkinProxy(String skinPath, String skinPackageName) {
        // A null or empty package name falls back to the host package, so both cases share one
        // cache entry.
        if (skinPackageName == null || skinPackageName.length() == 0) {
            skinPackageName = instance.getContext().getPackageName();
        }
        SoftReference<SkinProxy> reference = proxyCache.get(skinPackageName);
        SkinProxy proxy;
        if (reference != null) {
            proxy = reference.get();
            if (proxy != null)
                return proxy;
        }
        proxy = SkinContext2.create(instance.getContext(), skinPath, skinPackageName);
        proxyCache.put(skinPackageName, new SoftReference<>(proxy));
        return proxy;
    }

    public static ThemeStyleProvider getThemeStyleHolder() {
        synchronized (lock) {
            if (styleHolder == null) {
                styleHolder = new ThemeStyleHolder();
                styleHolder.setStyles(ThemeStyleEntry.values());
            }
            return styleHolder;
        }
    }
}
