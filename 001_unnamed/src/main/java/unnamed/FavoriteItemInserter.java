/*
 * Writes launcher favorite rows into a SQLite database through a ParserCallback, which supplies
 * new item ids and performs the checked insert. One ContentValues instance is reused for every
 * row. putScreenPosition clears it and sets the position, and addAppItem adds the item fields on
 * top, so the position must be set before each app insert, including the one made by
 * resolveComponent. resolveComponent turns an Intent into a concrete launcher activity across the
 * user profiles and inserts it unless it is already in the hotseat. The grid size is copied from
 * the device profile when the inserter is built.
 */
package unnamed;

import com.soldabex.safe.api.appfavorites.AppFavorites;
import com.soldabex.safe.api.appfavorites.AppFavoritesApi.ParserCallback;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

class FavoriteItemInserter {
    private Context context;
    /**
     * Shared row buffer; its contents persist between calls until putScreenPosition or
     * addShortcutItem clears it.
     */
    private ContentValues contentValues;
    private PackageManager packageManager;
    private ParserCallback itemWriter;
    private ArrayList<Long> itemIds;
    private SQLiteDatabase database;

    public int screenCount;
    public int cellCountX;
    public int cellCountY;

    FavoriteItemInserter(Context context, SQLiteDatabase database, ArrayList<Long> itemIds, ParserCallback itemWriter) {
        this.context = context;
        this.itemWriter = itemWriter;
        this.database = database;
        this.itemIds = itemIds;
        packageManager = context.getPackageManager();
        contentValues = new ContentValues();

        DeviceProfile grid = DeviceProfileProvider.getDeviceProfile(context);
        screenCount = grid.screenCount;
        cellCountX = grid.cellCountX;
        cellCountY = grid.cellCountY;
    }

    public Context getContext() {
        return context;
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public ParserCallback getItemWriter() {
        return itemWriter;
    }

    public ArrayList<Long> getItemIds() {
        return itemIds;
    }

    // 容器 -101，screen 与 cellX 都取同一个位置序号
    void putScreenPosition(int screenId) {
        contentValues.clear();
        contentValues.put("container", -101);
        contentValues.put("screen", screenId);
        contentValues.put("cellX", screenId);
        contentValues.put("cellY", 0);
    }

    /**
     * The id is generated before the insert, so a failed insert still uses up an id; failure is
     * reported as -1 and success as the new id.
     */
    long addAppItem(String label, Intent intent, int itemType) {
        long itemId = itemWriter.generateNewItemId();
        contentValues.put("intent", intent.toUri(0));
        contentValues.put("title", label);
        contentValues.put("itemType", itemType);
        contentValues.put("spanX", 1);
        contentValues.put("spanY", 1);
        contentValues.put("_id", itemId);
        if (itemWriter.insertAndCheck(database, contentValues) < 0) {
            return -1;
        } else {
            return itemId;
        }
    }

    /**
     * Writes into def's buffer and database rather than this instance's and clears the buffer
     * first, so no prior putScreenPosition is needed. Unlike addAppItem, it returns the
     * insertAndCheck result, not the generated id.
     */
    long addShortcutItem(FavoriteItemInserter def, long screenId, String label, int col, int row) {
        ContentValues obj = def.getContentValues();
        obj.clear();
        obj.put("container", -100);
        obj.put("screen", screenId);
        obj.put("cellX", col);
        obj.put("cellY", row);
        obj.put("title", label);
        obj.put("itemType", 2);
        obj.put("spanX", 1);
        obj.put("spanY", 1);
        long id = def.getItemWriter().generateNewItemId();
        obj.put("_id", id);
        return def.getItemWriter().insertAndCheck(def.getDatabase(), obj);
    }

    ComponentName resolveComponent(Intent intent) {
        ResolveInfo ri = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When the default resolution is not among the queried matches, the first system-app match
        // is used instead. An empty match list gives null here, and the method then returns null
        // below.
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
            // 已在 Hotseat 中则不再添加
            if (AppFavorites.get().existHotSeatApp(itemInfo.componentName)) {
                return null;
            }
            // addAppItem returns -1 on failure; this check also treats an id of 0 as failure.
            if (addAppItem(String.valueOf(itemInfo.title), itemInfo.intent, 0) <= 0) {
                return null;
            } else {
                return itemInfo.componentName;
            }
        } else {
            // With no launcher entry in any profile, the package's own launch intent is used, so
            // the stored item may point to a different activity of the same package than the one
            // resolved.
            intent = packageManager.getLaunchIntentForPackage(activityInfo.packageName);
            if (intent == null) {
                return null;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // 已在 Hotseat 中则不再添加
            if (AppFavorites.get().existHotSeatApp(intent.getComponent())) {
                return null;
            }
            if (addAppItem(String.valueOf(activityInfo.loadLabel(packageManager)), intent, 0) <= 0) {
                return null;
            } else {
                return intent.getComponent();
            }
        }
    }

    /**
     * Picks the first candidate whose application carries FLAG_SYSTEM, or null when none does.
     */
    private static ResolveInfo findSystemResolveInfo(List<ResolveInfo> candidates) {
        for (ResolveInfo ri : candidates) {
            if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return ri;
            }
        }
        return null;
    }

    /**
     * Returns false as soon as an entry has the same class name and package as ri, and true
     * otherwise, including for an empty list. ri must be non-null when the list has entries.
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
