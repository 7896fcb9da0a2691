/*
 * Builds the first home-screen layout from the launcher activities of each user profile and writes
 * it through the FavoriteItemInserter. arrangeApps first sorts each app into one of three groups:
 * a popularity list keyed by label, a category taken from a cloud rule or the fixed system-tool
 * category, or the main list of loose icons. It then places items in a fixed order: popular apps
 * on the bottom row of screen 0, then placeDefaultApps, then category folders from the first cell,
 * then the main apps after the folders, wrapping onto further screens. RankedApp and AppCategory
 * carry the sort keys. findOrCreateCategory keeps category names unique. Screen ids are recorded
 * in the list from getItemIds as items are placed.
 */
package unnamed;

import com.soldabex.safe.api.appfavorites.AppCategoryModel;
import com.soldabex.safe.api.appfavorites.AppFavorites;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.LauncherActivityInfo;
import android.net.Uri;
import android.os.UserHandle;
import android.text.TextUtils;

import com.soldabex.safe.launcher.provider.LauncherProvider;
import com.soldabex.safe.module.setting.presenter.SettingMainActivity;
import com.soldabex.safe.shortcuts.AppointActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用排列辅助
 */
class AppArranger {

    /**
     * 排列应用图标
     */
    static void arrangeApps(FavoriteItemInserter inserter) {

        // 读取所有的云端分类
        List<AppCategoryModel> rules = FavoritesHelper.loadCategories(true);

        // 热门应用排名
        List<RankedApp> ranked = new ArrayList<>();
        // Maps an app label to its popularity rank. Entries are removed once matched, so when two
        // activities share a label only the first one found is ranked.
        Map<String, Integer> ranks = FavoritesHelper.loadFavoriteRanks(inserter.getContext());
        ArrayList<AppCategory> categories = new ArrayList<>();
        // Apps that end up as loose icons on the home screens rather than in a popular slot or a
        // folder.
        ArrayList<AppItemInfo> mains = new ArrayList<>();
        AppFilter filter = AppFilter.getInstance(inserter.getContext());
        List<UserHandle> profiles = UserManagerCompat.getInstance(inserter.getContext()).getUserProfiles();
        for (UserHandle user : profiles) {

            List<LauncherActivityInfo> activities = LauncherAppsCompat.getInstance(inserter.getContext()).getActivityList(null, user);
            if (activities != null && !activities.isEmpty()) {

                boolean quiteMode = UserManagerCompat.getInstance(inserter.getContext()).isQuietModeEnabled(user);
                for (int i = 0; i < activities.size(); i++) {

                    LauncherActivityInfo info = activities.get(i);

                    // Components for which isAllowed returns true are left out of the layout
                    // entirely.
                    if (filter.isAllowed(info.getComponentName())) {
                        continue;
                    }

                    // Apps already registered in the hot seat are not arranged again.
                    if (AppFavorites.get().existHotSeatApp(info.getComponentName())) {
                        continue;
                    }

                    String pkg = info.getComponentName().getPackageName();
                    AppItemInfo app = new AppItemInfo(info, user, quiteMode);
                    app.title = info.getLabel();

                    // 区分热门应用
                    Integer rank = ranks.get(String.valueOf(app.title));
                    // A ranked app still goes through the checks below, so it also lands in mains
                    // or in a category. Those copies are taken out later with removeAll(sum) if
                    // the app makes the popular cut.
                    if (rank != null) {
                        ranked.add(new RankedApp(rank, app));
                        ranks.remove(String.valueOf(app.title));
                    }

                    // QQ和微信直接放入主屏幕
                    if ("com.tencent.mobileqq".equals(pkg)) {
                        mains.add(app);
                        continue;
                    }
                    if ("com.tencent.mm".equals(pkg)) {
                        mains.add(app);
                        continue;
                    }

                    // 处理云端分类
                    AppCategoryModel rule = null;
                    // The first rule whose appId equals the package name wins. A category keeps
                    // the rank of whichever rule created it first; see findOrCreateCategory.
                    for (AppCategoryModel r : rules) {
                        if (TextUtils.equals(r.appId, pkg)) {
                            rule = r;
                            break;
                        }
                    }
                    if (rule != null) {
                        findOrCreateCategory(categories, rule.category, rule.rank).addApp(app);
                        continue;
                    }

                    // 剩余系统应用归为系统工具
                    if (app.type == 1) {
                        findOrCreateCategory(categories, "\u7cfb\u7edf\u5de5\u5177", 0).addApp(app);
                        continue;
                    }

                    // 剩余的应用添加到主屏幕
                    mains.add(app);
                }
            }
        }

        // 热门应用
        List<AppItemInfo> sum = new ArrayList<>();

        // 应用排序
        {
            // 热门排序
            java.util.Collections.sort(ranked);

            // 从主屏幕拿出热门应用
            List<RankedApp> sub;
            // At most cellCountX popular apps are kept, one bottom row's worth. For example, with
            // cellCountX 4 and six ranked apps, the four lowest ranks are used and the other two
            // stay where the first pass put them.
            if (ranked.size() > inserter.cellCountX) {
                sub = ranked.subList(0, inserter.cellCountX);
            }
            else {
                sub = ranked;
            }

            // 合并热门应用到主屏幕
            for (RankedApp rankedApp : sub) {
                sum.add(rankedApp.app);
            }

            // 主屏幕应用去重
            mains.removeAll(sum);

            // 分类应用去重
            Iterator<AppCategory> itr = new ArrayList<>(categories).iterator();
            while (itr.hasNext()) {
                AppCategory category = itr.next();
                category.apps.removeAll(sum);

                // 过滤单项分类（需要解散的，放入主屏幕）
                if (category.getAppCount() < 2 && category.rank != 0) {
                    Iterator<AppItemInfo> itr2 = category.apps.iterator();
                    while (itr2.hasNext()) {
                        AppItemInfo app = itr2.next();

                        // 剩余系统应用归为系统工具
                        if (app.type == 1) {
                            findOrCreateCategory(categories, "\u7cfb\u7edf\u5de5\u5177", 0).addApp(app);
                            continue;
                        }

                        // 剩余的应用添加到主屏幕
                        mains.add(app);
                    }

                    // 解散分类
                    categories.remove(category);
                }
            }

            // 分类排序
            java.util.Collections.sort(categories);
        }

        // 记录当前被占用的工作区
        List<Long> ids = inserter.getItemIds();

        // 设置底层位置
        int x, y;
        // First cell of the bottom row. With cellCountX 4 and cellCountY 5 this is 16, giving x 0
        // and y 4. Since sum holds at most cellCountX apps, the row cannot overflow.
        int pos = (inserter.cellCountY - 1) * inserter.cellCountX;

        // 填充热门应用到主屏幕
        for (AppItemInfo app : sum) {
            x = pos % inserter.cellCountX;
            y = pos / inserter.cellCountX;

            // The inserter's shared ContentValues is cleared and refilled with this item's
            // placement just before addAppItem. The same container value -100 is used for every
            // item placed on a screen rather than in a folder.
            ContentValues values = inserter.getContentValues();
            values.clear();
            values.put("container", -100);
            values.put("screen", 0L);
            values.put("cellX", x);
            values.put("cellY", y);
            long itemId = inserter.addAppItem(String.valueOf(app.title), app.intent, 0);
            // The cell advances only when the insert succeeds, so a failed item leaves its cell to
            // the next app.
            if (itemId >= 0) {
                ++pos;
                if (!ids.contains(0L)) {
                    ids.add(0L);
                }
            }
        }

        // 填充默认应用到主屏幕
        placeDefaultApps(inserter);

        // 填充分类文件夹到主屏幕
        {
            // 剩余应用所在屏幕
            long screen = 1;

            // Row ids of the apps actually inserted into the current folder, cleared for each
            // category.
            List<Long> folderChilds = new ArrayList<>();
            // 文件夹从首个位置开始排列
            pos = 0;
            for (AppCategory c : categories) {
                // 调整底层坐标
                x = pos % inserter.cellCountX;
                y = pos / inserter.cellCountX;

                // 记录当前文件夹id
                long id = inserter.addShortcutItem(inserter, 1L, c.name, x, y);

                // 非法id，放弃操作
                if (id < 0) {
                    // A failed folder insert ends arrangeApps here, so later categories and all
                    // remaining main apps are not placed.
                    return;
                }

                // 保存文件夹位置
                ContentValues enclosed = new ContentValues(inserter.getContentValues());

                // 填充app到文件夹
                int rank = 0;
                folderChilds.clear();
                for (AppItemInfo app : c.apps) {
                    inserter.getContentValues().clear();
                    inserter.getContentValues().put("container", id);
                    inserter.getContentValues().put("rank", rank);
                    long itemId = inserter.addAppItem(String.valueOf(app.title), app.intent, 0);
                    if (itemId >= 0) {
                        folderChilds.add(itemId);
                        ++rank;
                    }
                }

                // 文件夹内容至少需要2项
                if (folderChilds.size() < 2) {
                    // 删除文件夹
                    Uri uri = LauncherProvider.getContentUri(id);
                    LauncherProvider.DeleteQuery quiry = new LauncherProvider.DeleteQuery(uri, null, null);
                    inserter.getDatabase().delete(quiry.uri, quiry.selection, quiry.selectionArgs);

                    // 如果只有一个应用，则移动到文件夹的位置
                    if (folderChilds.size() == 1) {
                        ContentValues dest = new ContentValues();
                        copyValue(enclosed, dest, "container");
                        copyValue(enclosed, dest, "screen");
                        copyValue(enclosed, dest, "cellX");
                        copyValue(enclosed, dest, "cellY");
                        long itemId = folderChilds.get(0);
                        inserter.getDatabase().update("favorites",
                                dest,
                                "_id=" + itemId, null);
                    }
                }
                else {
                    // Only a kept folder records screen 0 and advances pos.
                    if (!ids.contains(0L)) {
                        ids.add(0L);
                    }
                    ++pos;
                }
            }

            // 剩余应用接在文件夹之后排列
            for (AppItemInfo app : mains) {
                x = pos % inserter.cellCountX;
                y = pos / inserter.cellCountX;

                // 插入数据库
                ContentValues values = inserter.getContentValues();
                values.clear();
                values.put("container", -100);
                values.put("screen", screen);
                values.put("cellX", x);
                values.put("cellY", y);
                long itemId = inserter.addAppItem(String.valueOf(app.title), app.intent, 0);
                if (itemId >= 0) {
                    ++pos;
                    // Wraps to the next screen after the last cell. On a 4 by 5 grid, pos 20
                    // becomes 0 and screen goes from 1 to 2. The new screen id is recorded right
                    // away, before any app is placed on it.
                    if (pos >= inserter.cellCountX * inserter.cellCountY) {
                        pos = 0;
                        ++screen;
                    }

                    if (!ids.contains(screen)) {
                        ids.add(screen);
                    }
                }
            }
        }
    }

    /**
     * Places each component from LauncherComponents.getComponentSet on screen 0, in the row above
     * the bottom row. The position is reset only for AppointActivity, to the row's first cell, and
     * for SettingMainActivity, to the row's last cell (15, i.e. x 3 and y 3, on a 4 by 5 grid).
     * pos is never advanced, so any other component takes the position set by the latest of these
     * two, or the first cell if neither has come yet.
     */
    private static void placeDefaultApps(FavoriteItemInserter inserter) {
        // 底层坐标
        long screen = 0;
        int pos = (inserter.cellCountY - 2) * inserter.cellCountX;
        int x, y;

        List<AppItemInfo> defaultApps = new ArrayList<>();
        for (ComponentName component : LauncherComponents.getComponentSet()) {
            defaultApps.add(new AppItemInfo(component));
        }

        for (AppItemInfo app : defaultApps) {
            if (AppointActivity.class.getName().equals(app.component.getClassName())) {
                pos = (inserter.cellCountY - 2) * inserter.cellCountX;
            }
            else if (SettingMainActivity.class.getName().equals(app.component.getClassName())) {
                pos = (inserter.cellCountY - 1) * inserter.cellCountX - 1;
            }

            x = pos % inserter.cellCountX;
            y = pos / inserter.cellCountX;

            ContentValues values = inserter.getContentValues();
            values.clear();
            values.put("container", -100);
            values.put("screen", screen);
            values.put("cellX", x);
            values.put("cellY", y);
            long item = inserter.addAppItem(String.valueOf(app.title), app.intent, 0);
            // On success the screen is added to the inserter's item-id list if it is not there
            // yet.
            if (item >= 0) {
                List<Long> itemIds = inserter.getItemIds();
                if (!itemIds.contains(screen)) {
                    itemIds.add(screen);
                }
            }
        }
    }

    /**
     * ContentValues.getAsInteger gives null for a missing key or one it cannot convert, and that
     * null is then stored in dest.
     */
    private static void copyValue(ContentValues src, ContentValues dest, String key) {
        dest.put(key, src.getAsInteger(key));
    }

    /**
     * Linear search by exact name. A new category is appended with the given rank, while an
     * existing one keeps the rank it was created with.
     */
    private static AppCategory findOrCreateCategory(ArrayList<AppCategory> categories, String categoryName, int rank) {
        for (AppCategory c : categories) {
            if (c.name.equals(categoryName)) {
                return c;
            }
        }
        AppCategory newCategory = new AppCategory(categoryName, rank);
        categories.add(newCategory);
        return newCategory;
    }

    /**
     * Pairs an app with its popularity rank. compareTo orders by ascending rank through a raw
     * Comparable, so the argument is cast and anything other than a RankedApp throws
     * ClassCastException.
     */
    static class RankedApp implements Comparable {

        final int rank;
        final AppItemInfo app;

        RankedApp(int rank, AppItemInfo app) {
            this.rank = rank;
            this.app = app;
        }

        @Override
        public int compareTo(Object another) {
            return compareRank((RankedApp) another);
        }

        int compareRank(RankedApp another) {
            return rank - another.rank;
        }
    }

    /**
     * A folder candidate with its name, sort rank and app list. Equality is by name only, and
     * categories.remove in arrangeApps matches through it.
     */
    static class AppCategory implements Comparable {

        final String name;
        final int rank;
        final ArrayList<AppItemInfo> apps;

        @Override
        public int compareTo(Object another) {
            return compareEntries((AppCategory) another);
        }

        AppCategory(String name, int rank) {
            this.name = name;
            this.rank = rank;
            apps = new ArrayList<>();
        }

        void addApp(AppItemInfo app) {
            apps.add(app);
        }

        int getAppCount() {
            return apps.size();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof AppCategory) {
                AppCategory another = (AppCategory) obj;
                return TextUtils.equals(name, another.name);
            }
            return false;
        }

        public int compareEntries(AppCategory another) {
            // 优先排列多项分类
            if (getAppCount() < 2 && another.getAppCount() >= 2) {
                return 1;
            }
            if (getAppCount() >= 2 && another.getAppCount() < 2) {
                return -1;
            }
            return rank - another.rank;
        }
    }

}
