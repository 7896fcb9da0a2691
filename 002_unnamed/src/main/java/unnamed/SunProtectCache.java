/*
 * A static cache of home-screen data, kept in the DataStore named "UserAuthProvider". The
 * available-app count is stored as an int; today's use time, the app usage list and the latest
 * appointments are stored as Gson JSON strings. Getters return null, or 0 for the count, when
 * nothing is stored.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SunProtectCache {
    private static final DataStore cache = DataStore.get("UserAuthProvider");

    public static void saveAvailableCount(int count) {
        cache.putInt("available_count", count);
    }

    public static int getAvailableCount() {
        return cache.getInt("available_count", 0);
    }

    public static void saveTodayUseTime(TodayUseTime usedTime) {
        // Null input here, and null or empty lists in the methods below, are ignored, so the
        // previously cached value stays; nothing in this class clears an entry.
        if (usedTime == null) {
            return;
        }
        cache.putString("today_use_time", GsonProvider.get().toJson(usedTime));
    }

    public static TodayUseTime getTodayUseTime() {
        String json = cache.getString("today_use_time", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonProvider.get().fromJson(json, TodayUseTime.class);
    }

    public static void saveAppUsageList(List<ChildAppUsage> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        cache.putString("app_usage_list", GsonProvider.get().toJson(apps));
    }

    public static List<ChildAppUsage> getAppUsageList() {
        String json = cache.getString("app_usage_list", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken keeps the list's element type, so Gson builds ChildAppUsage
        // objects rather than generic maps.
        return GsonProvider.get().fromJson(json, new TypeToken<List<ChildAppUsage>>() {
        }.getType());
    }

    public static void saveLatestAppoints(List<AppointInfo> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        cache.putString("latest_appoint", GsonProvider.get().toJson(apps));
    }

    public static List<AppointInfo> getLatestAppoints() {
        String json = cache.getString("latest_appoint", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonProvider.get().fromJson(json, new TypeToken<List<AppointInfo>>() {
        }.getType());
    }
}
