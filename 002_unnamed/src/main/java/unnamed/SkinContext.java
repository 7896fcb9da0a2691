/*
 * A Context that serves layouts, strings, drawables and a theme either from the host app or from a
 * separate skin package file. The static create method picks the source and fills the fields, and
 * the overrides hand those fields to anything using this context. Lookups by name go through
 * getResourceId, which turns any miss into a SkinException naming the skin source, type and key.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.theme.exception.SkinException;
import com.soldabex.safe.theme.skin.SkinProxy;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SkinContext extends ContextWrapper implements SkinProxy {

    /**
     * Class loaders for skin files, keyed by package name and shared by all instances. A later
     * create for the same package reuses the first loader even if skinPath differs.
     */
    private static Map<String, ClassLoader> dexLoaders = new HashMap<>();
    private AssetManager assets;
    private Resources resources;
    private ClassLoader classLoader;
    private Resources.Theme theme;
    private String packageName;
    private LayoutInflater inflater;

    private String skinSource;

    public SkinContext(Context base) {
        super(base);
    }

    public static SkinProxy create(Context baseContext, String skinPath, String skinPackageName) {
        SkinContext context = new SkinContext(baseContext);
        // A missing path or package, or the host's own package, selects the host branch, which
        // also serves as the fallback when loading the skin fails.
        if (skinPath == null || skinPackageName == null || baseContext.getPackageName().equals(skinPackageName)) {
            context.resources = baseContext.getResources();
            context.packageName = baseContext.getPackageName();
            context.assets = baseContext.getAssets();
            context.classLoader = baseContext.getClassLoader();
            context.inflater = (LayoutInflater) baseContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            context.skinSource = ThemeManager.getInstance().getFilePath();
            // This is the base context's own theme object, so applying the style below changes the
            // host theme as well.
            context.theme = baseContext.getTheme();
            // Resources and packageName are already set, so the style named by ThemeManager's
            // package name resolves in the host package; if it is missing, getResourceId throws.
            int themeId = context.getResourceId(SkinProxy.R2.style, ThemeManager.getInstance().getPackageName2());
            context.theme.applyStyle(themeId, true);

            return context;
        } else {
            try {
                File dexFile = baseContext.getDir("dex", Context.MODE_PRIVATE);
                context.classLoader = dexLoaders.get(skinPackageName);
                if (context.classLoader == null) {
                    ClassLoader parentLoader = baseContext.getClassLoader();
                    DexClassLoader dexLoader = new DexClassLoader(skinPath, dexFile.getPath(), null, parentLoader);
                    dexLoaders.put(skinPackageName, dexLoader);
                    context.classLoader = dexLoader;
                }

                AssetManager asset = AssetManager.class.newInstance();
                // AssetManager's addAssetPath is reached by reflection to add the skin file; any
                // failure here falls through to the catch.
                asset.getClass().getMethod("addAssetPath", String.class).invoke(asset, skinPath);
                context.assets = asset;
            } catch (Exception e) {
                e.printStackTrace();
                // Retrying with a null path and package always takes the host branch, so this
                // recursion ends after one call.
                return create(baseContext, null, null);
            }

            Resources hostResources = baseContext.getResources();
            // Skin assets are combined with the host's display metrics and configuration, so
            // qualifiers such as density resolve as they do in the host.
            context.resources = new Resources(context.assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());

            context.packageName = skinPackageName;
            context.skinSource = context.packageName;
            LayoutInflater layoutInflater = (LayoutInflater) baseContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                // A clone bound to this context, so inflated views read the skin's resources and
                // theme; SkinLayoutInflater is used when the service is unavailable.
                context.inflater = layoutInflater.cloneInContext(context);
            } else {
                context.inflater = new SkinLayoutInflater(context);
            }

            Resources.Theme theme = context.resources.newTheme();
            // The new theme starts as a copy of the host theme and then has the named skin style
            // forced over it, leaving the host theme unchanged.
            theme.setTo(baseContext.getTheme());
            int themeId = context.getResourceId(SkinProxy.R2.style, ThemeManager.getInstance().getPackageName2());
            theme.applyStyle(themeId, true);
            context.theme = theme;

            return context;
        }
    }

    @Override
    public int getResourceId(SkinProxy.R2 type, String idName) {
        int id;
        try {
            // getIdentifier returns 0 for an unknown name; that result and any exception both end
            // in the SkinException below.
            id = getResources().getIdentifier(idName, type.toString(), packageName);
            if (id != 0) {
                return id;
            }
        } catch (Exception e) {
        }
        throw createException(type.toString(), idName);
    }

    private RuntimeException createException(String type, String key) {
        return new SkinException(skinSource, type, key);
    }

    @Override
    public View findViewById(int viewId) {
        try {
            // This inflates the given layout id with no root and returns the new view instead of
            // searching a hierarchy.
            return inflate2(viewId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw createException(SkinProxy.R2.layout.toString() + " id", String.valueOf(viewId));
    }

    public View inflate2(int viewId, ViewGroup root) {
        try {
            // attachToRoot is false, so root only supplies layout parameters and the view is
            // returned unattached.
            return getLayoutInflater().inflate(viewId, root, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw createException(SkinProxy.R2.layout.toString() + " id", String.valueOf(viewId));
    }

    @Override
    public String getFormattedString(String name, Object... formatArgs) {
        try {
            return getResources().getString(getResourceId(SkinProxy.R2.string, name), formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw createException(SkinProxy.R2.string.toString(), name);
    }

    @Override
    public Drawable getDrawable(String name) {
        try {
            return gv.a(getResources(), getResourceId(SkinProxy.R2.drawable, name), getTheme());
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw createException(SkinProxy.R2.drawable.toString(), name);
    }

    @Override
    public AssetManager getAssets() {
        return assets;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        // Falls back to the base context's loader only for an instance built by the constructor
        // alone, since create always sets a loader.
        if (classLoader != null)
            return classLoader;
        return getBaseContext().getClassLoader();
    }

    @Override
    public Resources.Theme getTheme() {
        return theme;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return inflater;
    }
}
