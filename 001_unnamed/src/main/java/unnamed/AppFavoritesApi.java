package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.soldabex.safe.api.appfavorites.AppCategoryModel;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hotseat and tracker calls lock on this instance.
 */
public class AppFavoritesApi implements com.soldabex.safe.api.appfavorites.AppFavoritesApi {
    /**
     * 加载数据库使用的
     */
    @Override
    public void initDesktop(Context context, SQLiteDatabase db, ArrayList<Long> screenIds, ParserCallback writer) {
    }

    @Override
    public void addClockWidget(Activity launcher) {
        StorageProxy prop = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "app_favorites_settings", 3);
        // The flag defaults to true, and each branch below clears it, so the clock widget is tried
        // at most once.
        boolean alwaysLoad = prop.get("load_clock_widget", true);

        if (alwaysLoad) {
            // 无论如何，都标识ok，否则每次来一次，都要启动小工具呢
            prop.put("load_clock_widget", false);
        }
    }

    @Override
    public Set<String> getAllLauncherAppId() {
        // The tracker is created lazily under the same lock that guards its use.
        synchronized (this) {
            if (tracker == null) {
                tracker = new InstalledPackageTracker();
            }
            return tracker.getInstalledPackages();
        }
    }

    @Override
    public AppInfoCache.AppInfoEntry getCacheEntry(ComponentName componentName) {
        synchronized (this) {
            return hotSeatStore.getAppInfo(componentName);
        }
    }

    @Override
    public boolean existHotSeatApp(ComponentName componentName) {
        synchronized (this) {
            return hotSeatStore.isHotSeatApp(componentName);
        }
    }

    @Override
    public void addHotSeatApp(int rank, ComponentName componentName) {
        synchronized (this) {
            hotSeatStore.setHotSeatApp(rank, componentName);
        }
    }

    @Override
    public ComponentName getApp(int rank) {
        synchronized (this) {
            return hotSeatStore.resolveAppType(rank);
        }
    }

    @Override
    public void addWhitelist(ComponentName componentName) {
        synchronized (this) {
            hotSeatStore.addWhitelist(componentName);
        }
    }

    @Override
    public boolean canShowRedDot(ComponentName componentName) {
        // A null component never shows a red dot.
        if (componentName == null) {
            return false;
        }
        synchronized (this) {
            // The whitelist is checked first; three fixed packages are always allowed.
            if (hotSeatStore.getWhitelist().contains(componentName.getPackageName())) {
                return true;
            }
            if (TextUtils.equals("com.tencent.mobileqq", componentName.getPackageName())) {
                return true;
            }

            if (TextUtils.equals("com.tencent.mm", componentName.getPackageName())) {
                return true;
            }

            if (TextUtils.equals("com.tencent.wework", componentName.getPackageName())) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void startClockApp() {
        synchronized (this) {
            if (tracker == null) {
                tracker = new InstalledPackageTracker();
            }
            tracker.openClock();
        }
    }

    @Override
    public String getCategoryType(String packageName) {
        AppCategoryModel rule = getCategoryModel(packageName);
        // Null when no rule is stored for the package.
        if (rule == null) {
            return null;
        }
        return rule.category;
    }

    public AppCategoryModel getCategoryModel(String appId) {
        return AppCategoryTable.getInstance().findFirst(appId);
    }

    @Override
    public String getName() {
        return "app_favorites_api";
    }

    private HotSeatStore hotSeatStore = new HotSeatStore();
    private InstalledPackageTracker tracker;
}
