/*
 * Implements the app favorites service: it seeds the desktop database, places the clock widget at
 * most once, answers hot seat and whitelist queries, and looks up each app's category. The hot
 * seat calls and the lazily created package tracker are guarded by locking on this object, so
 * concurrent callers share one HotSeatStore and one InstalledPackageTracker. Category lookups read
 * AppCategoryTable without taking that lock.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.soldabex.safe.api.appfavorites.AppCategoryModel;
import com.soldabex.safe.launcher.Launcher;
import com.soldabex.safe.module.clockwidget.view.ClockWidget;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppFavoritesApi implements com.soldabex.safe.api.appfavorites.AppFavoritesApi {
    /**
     * 加载数据库使用的
     */
    @Override
    public void initDesktop(Context context, SQLiteDatabase db, ArrayList<Long> screenIds, ParserCallback writer) {
        // One inserter is shared, so the hot seat items are written first and the arranged apps
        // after them, into the same database and screen list.
        final FavoriteItemInserter inserter = new FavoriteItemInserter(context, db, screenIds, writer);
        HotSeatFiller.fillHotSeat(inserter);
        AppArranger.arrangeApps(inserter);
    }

    @Override
    public void addClockWidget(Activity launcher) {
        StorageProxy prop = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "app_favorites_settings", 3);
        // The flag defaults to true, so the first call tries to place the widget. Every path
        // inside the branch, whether it returns early or reaches the end, sets the flag to false,
        // so later calls do nothing.
        boolean alwaysLoad = prop.get("load_clock_widget", true);

        if (alwaysLoad) {
            ComponentName cn = new ComponentName(launcher.getApplication(), ClockWidget.class);
            AppWidgetManagerCompat holder = AppWidgetManagerCompat.getInstance(launcher);
            // A null result means no clock widget provider was found for the current user, and
            // placement is given up for good.
            final WidgetProviderInfo clockWidget = holder.findWidgetProvider(cn, android.os.Process.myUserHandle());
            if (clockWidget == null) {
                prop.put("load_clock_widget", false);
                return;
            }
            if (!(launcher instanceof Launcher)) {
                prop.put("load_clock_widget", false);
                return;
            }

            Launcher l = (Launcher) launcher;
            // Set inside the listener when a fragment is a LauncherAppWidgetInfo whose flattened
            // component equals the clock's. It is read right after the listener is registered, so
            // it reflects only the matches reported by then; a match stops a second clock from
            // being added.
            final AtomicBoolean lostNetwork = new AtomicBoolean(false);
            final String flat = cn.flattenToString();
            l.getFragmentHost().addFragmentListener(false,
                    (fragment, rootView) -> {
                        if (!(fragment instanceof LauncherAppWidgetInfo)) {
                            return false;
                        }
                        String component = ((LauncherAppWidgetInfo) fragment).component.flattenToString();
                        boolean equals = TextUtils.equals(component, flat);
                        if (!equals) {
                            return false;
                        }
                        lostNetwork.set(true);

                        return true;
                    });
            if (lostNetwork.get()) {
                prop.put("load_clock_widget", false);
                return;
            }

            // Places the widget on screen 0 at cell (0, 0), spanning every column of the device
            // grid; spanY is not set here.
            WidgetItemInfo wi = new WidgetItemInfo(clockWidget);
            wi.container = -100L;
            wi.screen = 0L;
            wi.cellX = 0;
            wi.cellY = 0;
            wi.spanX = l.getDeviceProfile().grid.cellCountX;
            final int appWidgetId = l.getAppWidgetHost().allocateAppWidgetId();
            // If binding is allowed, the widget is added directly; otherwise the adder's addTo
            // path is used with the same allocated id.
            boolean widgetBound = holder.bindAppWidgetIdIfAllowed(appWidgetId, wi.provider, null);
            if (widgetBound) {
                l.addAppWidget(appWidgetId, wi, null, wi.getAdder());
            } else {
                GuardFlagService.get().setSettingHooking(false);
                wi.getAdder().addTo(l, appWidgetId, wi, 11);
            }

            // 无论如何，都标识ok，否则每次来一次，都要启动小工具呢
            prop.put("load_clock_widget", false);
        }
    }

    @Override
    public Set<String> getAllLauncherAppId() {
        // Creates the tracker on first use. startClockApp repeats this lazy creation under the
        // same lock, so only one tracker is ever made.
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
        // Null never shows a red dot. Otherwise the package must be on the hot seat store's
        // whitelist or equal one of three fixed package names; the class name is not checked.
        if (componentName == null) {
            return false;
        }
        synchronized (this) {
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
        // Returns null when AppCategoryTable has no row for the package; otherwise it returns that
        // row's category, which may itself be null.
        AppCategoryModel rule = getCategoryModel(packageName);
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

    /**
     * Created along with the API object, so the hot seat methods never see it null.
     */
    private HotSeatStore hotSeatStore = new HotSeatStore();
    private InstalledPackageTracker tracker;
}
