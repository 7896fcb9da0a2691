/*
 * Loads bundled favorites data from app assets and maps intents to launcher components.
 * loadCategories copies the "category" asset into AppCategoryTable once, guarded by a flag in the
 * "app_favorites_settings" DataStore, and afterwards reads the table. loadFavoriteRanks turns the
 * "app_favorites" asset into a map from line to position. findLaunchComponent resolves an Intent
 * the same way FavoriteItemInserter.resolveComponent does, but only returns the component, without
 * inserting anything or checking the hotseat.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;
import android.text.TextUtils;

import com.soldabex.safe.api.appfavorites.AppCategoryModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesHelper {

    /**
     * After the first successful import, firstLoad true returns every stored row and false returns
     * an empty list. Before it, both parse the asset and return what was parsed.
     */
    public static List<AppCategoryModel> loadCategories(boolean firstLoad) {
        synchronized (loadLock) {
            DataStore store = DataStore.get("app_favorites_settings");
            if (store.getBoolean("loaded_v1", false)) {    //初始化完成
                if (firstLoad) {
                    return AppCategoryTable.getInstance().findAll();
                } else {
                    return new ArrayList<>();
                }
            } else {    //第一次初始化
                List<AppCategoryModel> categories = new ArrayList<>();
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(AppContextHolder.getInstance().getAppContext().getAssets().open("category")));
                    String line = reader.readLine();
                    // Reading stops at the first empty line as well as at end of file, so entries
                    // after a blank line are ignored.
                    while (!TextUtils.isEmpty(line)) {
                        String[] vals = line.split(",");
                        // Lines have the form "component,category,rank"; for example "a/b,game,3"
                        // gives appId "a/b", category "game" and rank 3. Lines with any other
                        // field count are skipped.
                        if (vals.length == 3) {
                            String componentName = String.valueOf(vals[0]);
                            String category = String.valueOf(vals[1]);
                            int rank = Integer.valueOf(vals[2]);
                            AppCategoryModel appCat = new AppCategoryModel();
                            appCat.appId = componentName;
                            appCat.category = category;
                            appCat.rank = rank;
                            categories.add(appCat);
                        }
                        line = reader.readLine();
                    }
                    //插入
                    AppCategoryTable.getInstance().insertAll(categories);
                    store.putBoolean("loaded_v1", true);
                } catch (Exception e) {
                     e.printStackTrace();
                } finally {
                    IoUtils.close(reader);
                }
                return categories;
            }
        }
    }

    /**
     * Serializes loadCategories so two first calls cannot both import. loadFavoriteRanks locks the
     * class instead, so the two methods do not exclude each other.
     */
    private static final Object loadLock = new Object();

    /**
     * 加载内置的排行数据
     */
    public static synchronized Map<String, Integer> loadFavoriteRanks(Context context) {
        Map<String, Integer> map = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("app_favorites")));
            String line = reader.readLine();

            int rank = 0;
            // Each line maps to its zero-based index, stopping at the first empty line. A repeated
            // line keeps its last index; for example, lines a, b, a give a=2 and b=1.
            while (!TextUtils.isEmpty(line)) {
                map.put(line, rank);
                line = reader.readLine();
                rank++;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            IoUtils.close(reader);
        }
        return map;
    }

    public static ComponentName findLaunchComponent(Intent intent) {
        Context context = AppContextHolder.getInstance().getAppContext();
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo ri = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // If the default resolution is absent from the queried matches, the first system-app match
        // replaces it; no match at all leads to a null return.
        if (isUniqueResolveInfo(ri, resolveInfoList)) {
            ri = findSystemResolveInfo(resolveInfoList);
        }
        if (ri == null) {
            return null;
        }
        ActivityInfo activityInfo = ri.activityInfo;
        AppItemInfo itemInfo = null;
        List<UserHandle> users = UserManagerCompat.getInstance(context).getUserProfiles();
        UserHandle user = null;
        // 在各用户下查找与该 Activity 对应的启动项
        for (UserHandle tempUser : users) {
            List<LauncherActivityInfo> apps = LauncherAppsCompat.getInstance(context).getActivityList(activityInfo.packageName, tempUser);
            if (apps != null && !apps.isEmpty()) {
                boolean quietInit = UserManagerCompat.getInstance(context).isQuietModeEnabled(tempUser);
                for (int i = 0; i < apps.size(); i++) {
                    LauncherActivityInfo activityInfo1 = apps.get(i);
                    if (activityInfo1.getComponentName().equals(new ComponentName(activityInfo.packageName, activityInfo.name))) {
                        itemInfo = new AppItemInfo(activityInfo1, tempUser, quietInit);
                        user = tempUser;
                        break;
                    }
                }
                if (user != null) {
                    break;
                }
            }
        }
        if (itemInfo != null) {
            return itemInfo.componentName;
        } else {
            intent = packageManager.getLaunchIntentForPackage(activityInfo.packageName);
            if (intent == null) {
                return null;
            } else {
                return intent.getComponent();
            }
        }
    }


    private static ResolveInfo findSystemResolveInfo(List<ResolveInfo> candidates) {
        for (ResolveInfo ri : candidates) {
            if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return ri;
            }
        }
        return null;
    }

    /**
     * Returns true only when no entry shares ri's class name and package; an empty list returns
     * true.
     */
    private static boolean isUniqueResolveInfo(ResolveInfo ri, List<ResolveInfo> otheres) {
        for (int i = 0; i < otheres.size(); i++) {
            ResolveInfo temp = otheres.get(i);
            if (temp.activityInfo.name.equals(ri.activityInfo.name)
                    && temp.activityInfo.packageName.equals(ri.activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }
}
