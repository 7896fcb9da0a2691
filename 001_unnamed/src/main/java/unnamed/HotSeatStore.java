/*
 * Keeps the hot-seat components and the default app chosen for each app type in a StorageProxy
 * store, with in-memory copies for lookups. Components are keyed by
 * ComponentName.flattenToShortString. The constructor reloads the stored set and caches a label
 * and icon for each entry. setHotSeatApp updates the stored set, the memory set, the cache and the
 * per-type key together under the object lock. resolveAppType reads that per-type key first and
 * otherwise searches with intents, storing what it finds under the same key.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soldabex.safe.launcher.graphics.LauncherIcons;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 热座应用记录
 */
class HotSeatStore {

    private Context context = AppContextHolder.getInstance().getApplication().getApplicationContext();
    private StorageProxy prefs = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "app_favorite_provider", 3);
    /**
     * Flattened short names of the hot-seat components. Outside the constructor, it is accessed
     * under this object's lock.
     */
    private final Set<String> hotSeatApps = new HashSet<>();
    /**
     * Label and icon per flattened component. A value is null when the component could not be
     * resolved.
     */
    private final HashMap<String, AppInfoCache.AppInfoEntry> appInfoCache = new HashMap<>();

    HotSeatStore() {
        // 加载热座应用
        Set<String> oldHotseats = prefs.get("hotseat", (Set<String>)null);
        if (!NullOrEmptyChecks.isEmptyCollection(oldHotseats)) {
            hotSeatApps.addAll(oldHotseats);
            for (String hotseat : oldHotseats) {
                appInfoCache.put(hotseat, loadAppInfo(ComponentName.unflattenFromString(hotseat)));
            }
        }
    }

    boolean isHotSeatApp(ComponentName app) {
        synchronized(this) {
            return hotSeatApps.contains(app.flattenToShortString());
        }
    }

    /**
     * 记录热座应用及其类型
     */
    void setHotSeatApp(int api, ComponentName app) {
        synchronized(this) {
            // 保存到preferences
            Set<String> oldHotseats = prefs.get("hotseat", new HashSet<>());
            // A new HashSet is written back instead of adding to the set prefs returned, so that
            // set is not changed in place.
            HashSet<String> newHotseats = new HashSet<>(oldHotseats);
            String flat = app.flattenToShortString();
            newHotseats.add(flat);
            prefs.put("hotseat", newHotseats);

            // 记录到内存
            hotSeatApps.add(flat);
            appInfoCache.put(flat, loadAppInfo(app));

            // 记录该类型对应的应用
            prefs.put("app_type_" + api, flat);
        }
    }

    /**
     * 获取指定类型的默认应用
     */
    ComponentName resolveAppType(int api) {
        // A stored component for the type wins; the intent search runs only when none is stored.
        String flat = prefs.get("app_type_" + api, (String)null);
        if (!TextUtils.isEmpty(flat)) {
            return ComponentName.unflattenFromString(flat);
        }

        ComponentName matched = null;
        // An api value not listed here leaves matched null, which is returned without storing
        // anything.
        switch (api) {
            case AppFavoritesApi.APP_DIAL:
                matched = findDialer();
                break;
            case AppFavoritesApi.APP_CONTACTS:
                matched = findContacts();
                break;
            case AppFavoritesApi.APP_SMS:
                matched = findMessaging();
                break;
            case AppFavoritesApi.APP_CAMERA:
                matched = findCamera();
                break;
            case AppFavoritesApi.APP_BROWSER:
                matched = findBrowser();
                break;
        }
        if (matched != null) {
            flat = matched.flattenToShortString();
            // Storing the result lets later calls for this type skip the search.
            prefs.put("app_type_" + api, flat);
        }
        return matched;
    }

    private ComponentName findDialer() {
        ComponentName matched;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"));
        if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
            return matched;
        }
        try {
            intent = Intent.parseUri("tel:123", 0);
            if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
                return matched;
            }
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // With no dialer found, the contacts search result is returned, so the dialer type can be
        // stored with a contacts component.
        return findContacts();
    }

    private ComponentName findContacts() {
        ComponentName matched;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_CONTACTS);
        if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
            return matched;
        }
        intent = new Intent(Intent.ACTION_DIAL);
        if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
            return matched;
        }
        return null;
    }

    private ComponentName findMessaging() {
        ComponentName matched;
        try {
            Intent intent = Intent.parseUri("smsto:123", 0);
            if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
                return matched;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // 按类别搜索
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MESSAGING);
        if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
            return matched;
        }
        return null;
    }

    private ComponentName findBrowser() {
        ComponentName matched;
        try {
            Intent intent = Intent.parseUri("http://www.example.com/", 0);
            if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
                return matched;
            }
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_BROWSER);
        if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
            return matched;
        }
        return null;
    }

    private ComponentName findCamera() {
        ComponentName matched;
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        if (null != (matched = FavoritesHelper.findLaunchComponent(intent))) {
            return matched;
        }
        return null;
    }

    void addWhitelist(ComponentName component) {
        synchronized(this) {
            Set<String> oldWhitelist = prefs.get("whitelist", new HashSet<>());
            HashSet<String> newWhitelist = new HashSet<>(oldWhitelist);
            // Only the package name is kept, not the component.
            newWhitelist.add(component.getPackageName());
            prefs.put("whitelist", newWhitelist);
        }
    }

    Set<String> getWhitelist() {
        // Not synchronized. Returns the stored set, or the supplied empty set when nothing is
        // stored.
        return prefs.get("whitelist", new HashSet<>());
    }

    AppInfoCache.AppInfoEntry getAppInfo(ComponentName app) {
        synchronized(this) {
            // Null both for components never set as hot seat and for ones whose info could not be
            // loaded.
            return appInfoCache.get(app.flattenToShortString());
        }
    }

    private AppInfoCache.AppInfoEntry loadAppInfo(ComponentName component) {
        Intent queryInfo = new Intent();
        queryInfo.setComponent(component);
        // Resolves the explicit component with MATCH_DEFAULT_ONLY; null means the package manager
        // could not resolve it.
        ResolveInfo resolveInfo = context.getPackageManager().
                resolveActivity(queryInfo, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            return null;
        }
        AppInfoCache.AppInfoEntry appInfo = new AppInfoCache.AppInfoEntry();
        appInfo.label = resolveInfo.loadLabel(context.getPackageManager());
        appInfo.icon = LauncherIcons.createIconBitmap(resolveInfo.loadIcon(context.getPackageManager()), context);
        return appInfo;
    }

}
