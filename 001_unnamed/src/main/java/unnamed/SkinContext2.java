/*
 * A Context wrapper that supplies resources, assets, class loading, layout inflation and theme
 * from either the host app or an external package file, and looks resources up by name. Only
 * create() assigns its fields, and the overrides of getResources, getAssets, getTheme,
 * getPackageName and getLayoutInflater return them, so views inflated through it resolve ids
 * against the chosen package. Name lookups go through getResourceId, and each name-based getter
 * turns a failure into a SkinException carrying resourcePackage, the type and the name.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.res.ResourcesCompat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.theme.exception.SkinException;
import com.soldabex.safe.theme.skin.SkinProxy;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SkinContext2 extends ContextWrapper implements SkinProxy {


    /**
     * Shared by all instances and keyed by package name, so a package's dex is loaded once per
     * process; a later call with the same name but a different path reuses the first loader.
     */
    private static Map<String, ClassLoader> dexLoaderCache = new HashMap<>();

    private AssetManager assets ;
    private Resources resources;
    private String packageName;
    private ClassLoader classLoader;
    private LayoutInflater layoutInflater;
    private Resources.Theme theme;
    /**
     * Holds ThemeManager2's getFilePath() in host mode and packageName otherwise; it prefixes the
     * R$styleable class name and labels exceptions.
     */
    private String resourcePackage;// 资源所在包名


    public SkinContext2(Context base) {
        super(base);
    }

    /**
     * 从dexPath插件包中加载packageName的资源
     * @param context 要替换的系统context
     * @param dexPath 插件包路径
     * @param packageName 插件包名
     * @return 参数为空或packageName为本应用包名时，使用系统资源
     */
    public static SkinProxy create(Context context, String dexPath, String packageName) {
        SkinContext2 context2 = new SkinContext2(context);
        // Host mode applies the style named by getPackageName3() straight onto the host context's
        // own Theme object, with force true so conflicting attributes are replaced. A missing
        // style makes getResourceId throw out of create().
        if (dexPath == null || packageName == null || context.getPackageName().equals(packageName)) {
            // 使用系统主题包
            context2.resources = context.getResources();
            context2.packageName = context.getPackageName();
            context2.assets = context.getAssets();
            context2.classLoader = context.getClassLoader();
            context2.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            context2.resourcePackage = ThemeManager2.getInstance().getFilePath();
            context2.theme = context.getTheme();
            int resId = context2.getResourceId(R2.style, ThemeManager2.getInstance().getPackageName3());
            context2.theme.applyStyle(resId, true);
            return context2;
        } else {
            // 使用指定兼容包
            try {
                // Mode 0 is private; the directory receives DexClassLoader's optimized output.
                File optimizedDirectory = context.getDir("dex", 0);
                context2.classLoader = dexLoaderCache.get(packageName);
                if (context2.classLoader == null) {
                    ClassLoader parent = context.getClassLoader();
                    context2.classLoader = new DexClassLoader(dexPath,
                            optimizedDirectory.getPath(), null, parent);
                    dexLoaderCache.put(packageName, context2.classLoader);
                }
                // The AssetManager constructor and addAssetPath are outside the public SDK, so
                // both are reached by reflection, which adds the package file as an asset path.
                AssetManager assetManager = AssetManager.class.newInstance();
                Method method_addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                method_addAssetPath.invoke(assetManager, dexPath);
                context2.assets = assetManager;
            } catch (Exception e) {
                e.printStackTrace();
                return create(context, null, null);
            }
            Resources superRes = context.getResources();
            // Resources over the package's assets reuse the host's display metrics and
            // configuration, so dimensions and qualifiers resolve as they do in the host.
            context2.resources = new Resources(context2.assets, superRes.getDisplayMetrics(), superRes.getConfiguration());

            context2.packageName = packageName;
            context2.resourcePackage = context2.packageName;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // The clone is bound to this wrapper, so views it inflates see this wrapper's
                // resources and theme; SkinLayoutInflater is used only when the system service is
                // null.
                context2.layoutInflater = inflater.cloneInContext(context2); // 使用自己的context获取View
            } else {
                context2.layoutInflater = new SkinLayoutInflater(context2);
            }

            // The new theme starts as a copy of the host theme and then gets the named style
            // layered on top, so in this mode the host theme itself is left unchanged.
            Resources.Theme theme = context2.resources.newTheme();
            theme.setTo(context.getTheme());
            int resId = context2.getResourceId(R2.style, ThemeManager2.getInstance().getPackageName3());
            theme.applyStyle(resId, true);
            context2.theme = theme;
        }
        return context2;
    }


    @Override
    public int getResourceId(R2 resourceType, String name) {
        try {
            int identifier = getResources().getIdentifier(name, resourceType.toString(), packageName);
            if(identifier != 0) {
                return identifier;
            }
        } catch (Exception e) {
        }
        throw buildException(resourceType.toString(), name);
    }

    private RuntimeException buildException(String type, String name ){
        return new SkinException(resourcePackage, type, name);
    }

    // 资源ID获取


    @Override
    public int getStyleId(String name) {
        // Looks the name up under R2.id and rethrows any failure as a new SkinException.
        try {
            return getResourceId(R2.id, name);
        } catch (Exception e1) {
        }
        throw buildException(R2.id.toString(), name);
    }

    // 资源获取
    @Override
    public String[] getStringArray2(String name) {
        try {
            int id = getResourceId(R2.array, name);
            return getResources().getStringArray(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.array.toString(), name);
    }

    @Override
    public View createView(String name) {
        try {
            int id = getResourceId(R2.layout, name);
            return getLayoutInflater().inflate(id, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.layout.toString(), name);
    }

    @Override
    public View findViewById(int id) {
        try {
            return inflateLayoutById(id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.layout.toString() + " id", String.valueOf(id));
    }

    /**
     * With attachToRoot false, root only supplies layout params for the inflated root, and the
     * method returns that new view, not root.
     */
    public View inflateLayoutById(int id, ViewGroup root) {
        try {
            return getLayoutInflater().inflate(id, root, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.layout.toString() + " id", String.valueOf(id));
    }

    @Override
    public int getLayoutId(String name) {
        try {
            return getResourceId(R2.layout, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.layout.toString(), name);
    }

    @Override
    public String getStringValue(String id) {
        try {
            return getResources().getString(getResourceId(R2.string, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.string.toString(), id);
    }

    @Override
    public String getFormattedString(String name, Object... args) {
        try {
            // args fill the format specifiers of the named string; e.g. "%1$d items" with 3 gives
            // "3 items".
            return getResources().getString(getResourceId(R2.string, name), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.string.toString(), name);
    }

    @Override
    public Drawable getDrawable(String name) {
        try {
            // Passing this wrapper's theme makes theme attributes inside the drawable resolve
            // against the skin theme.
            return ResourcesCompat.getDrawable(getResources(), getResourceId(R2.drawable, name),
                    getTheme());
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.drawable.toString(), name);
    }

    @Override
    public TypedArray obtainAttributes2(AttributeSet set, String arrayName) {
        try {
            // Loads the R$styleable class through this context's class loader and reads the named
            // static int[] field (the object passed to get is ignored for a static field), then
            // resolves the AttributeSet against that array.
            Class<?> styleable = getClassLoader().loadClass(getResourcePackage() + ".R$styleable");
            int[] styles = (int[]) styleable.getField(arrayName).get(styleable);
            return getResources().obtainAttributes(set, styles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.styleable.toString(), arrayName);
    }

    @Override
    public int getColorValue(String attrName) {
        try {
            // Reads a static int field of R$styleable by name and returns that int as is; nothing
            // is read from Resources.
            Class styleable = getClassLoader().loadClass(getResourcePackage() + ".R$styleable");
            Field field = styleable.getField(attrName);
            return field.getInt(styleable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw buildException(R2.styleable.toString(), attrName);
    }

    private String getResourcePackage() {
        return resourcePackage;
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
        // Falls back to the base context's loader when create() has not set one.
        if (classLoader != null) {
            return classLoader;
        }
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
        return layoutInflater;
    }
}
