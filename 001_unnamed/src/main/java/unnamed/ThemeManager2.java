/*
 * Process-wide theme state: init stores the application context weakly, together with a file path
 * and a package name, and ResourceLookup builds its prefix from that file path. loadSkin caches
 * skins per package name in soft references, so memory pressure can drop them, and getDefaultSkin
 * holds on to the first skin it loads. Observer calls are passed on to ThemeObserverHub.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ThemeManager2
{

    /**
     * Created eagerly when the class loads but unusable until init; getContext throws before that.
     */
    private static ThemeManager2 INSTANCE = new ThemeManager2();

    private static Map<String, SoftReference<SkinProxy>> skinCache = new HashMap<String, SoftReference<SkinProxy>>();

    private static SkinProxy defaultSkin;
    private static final Object lock = new Object();

    private WeakReference<Context> contextRef;
    private String filePath, packageName;

    public static void init(Context context, String filePath, String packageName)
    {
        INSTANCE.setup(context, filePath, packageName);
    }

    private ThemeManager2()
    {
    }

    public static ThemeManager2 getInstance()
    {
        return INSTANCE;
    }

    private void setup(Context context, String filePath, String packageName)
    {
        // The application context is kept instead of the given one, and only weakly, so getContext
        // can return null once it is collected.
        this.contextRef = new WeakReference<Context>(context.getApplicationContext());
        this.filePath = filePath;
        this.packageName = packageName;
    }

    public Context getContext()
    {
        if (contextRef == null)
        {
            throw new RuntimeException("MultiTheme must be call setup!");
        }
        return contextRef.get();
    }



    public String getFilePath()
    {
        return filePath;
    }

    public String getPackageName3()
    {
        return packageName;
    }

    public static void addObserver(ThemeObserver o)
    {
        ThemeObserverHub.getInstance().addObserver(o);
    }

    public static void removeObserver(ThemeObserver o)
    {
        ThemeObserverHub.getInstance().removeObserver(o);
    }

    public static SkinProxy getDefaultSkin()
    {
        // Locked so that concurrent first calls load and store the default only once; afterwards
        // the same object is returned even if the saved preferences change.
        synchronized (lock)
        {
            if (defaultSkin == null)
            {
                defaultSkin = loadSkin(ThemePrefs2.getFilePath(), ThemePrefs2.getPackageName());
            }
            return defaultSkin;
        }
    }

    /**
     * 获取当前所使用的皮肤资源集合
     * @return 当前所使用的皮肤资源集合
     */
    public static SkinProxy getCurrentSkin(){
        // Uses the saved theme; with no saved package name, loadSkin uses this app's own package.
        return loadSkin(ThemePrefs2.getFilePath(), ThemePrefs2.getPackageName());
    }

    /**
     * 加载具体的皮肤
     * @param packageName 皮肤的包名，为空时使用应用自身的包名
     * @return 皮肤资源集合
     */
    private static SkinProxy loadSkin(String filePath, String packageName)
    {
        String key = packageName;
        // A null or empty package name falls back to this app's own package, which then keys the
        // cache.
        if(key == null || key.length()==0){
            key = INSTANCE.getContext().getPackageName();
        }
        // The cache key is the package name alone, so a different filePath for the same package
        // reuses the cached skin until its soft reference is cleared.
        SoftReference<SkinProxy> ref = skinCache.get(key);
        if (ref != null)
        {
            SkinProxy skinProxy = ref.get();
            if (skinProxy != null)
            {
                return skinProxy;
            }
        }
        SkinProxy skinProxy = SkinContext2.create(INSTANCE.getContext(), filePath, key);
        skinCache.put(key, new SoftReference<SkinProxy>(skinProxy));
        return skinProxy;
    }

}
