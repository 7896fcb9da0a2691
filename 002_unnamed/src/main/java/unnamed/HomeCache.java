/*
 * Static cache over the DataStore named HomeProvider. News lists are stored per id as Gson JSON,
 * under a key made by appending the id, and a user header path is read under a key derived from
 * the session's access token.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeCache {

    private final static String ID_ITEM_CACHE_KEY = "day_day_item_cache_key";

    private final static DataStore cache = DataStore.get("HomeProvider");

    /**
     * A null or empty list deletes the entry, so loadItems then returns null rather than an empty
     * list. For example, id 3 uses the key day_day_item_cache_key3.
     */
    public static void saveItems(int id, List<NewsInfo> items) {
        if (items == null || items.isEmpty()) {
            cache.remove(ID_ITEM_CACHE_KEY + id);
        } else {
            cache.putString(ID_ITEM_CACHE_KEY + id, GsonProvider.get().toJson(items));
        }
    }

    public static List<NewsInfo> loadItems(int id) {
        String itemsJson = cache.getString(ID_ITEM_CACHE_KEY + id, "");
        if (TextUtils.isEmpty(itemsJson)) {
            return null;
        }
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<NewsInfo>>() {
        }.getType();
        return gson.fromJson(itemsJson, type);
    }

    /**
     * Returns null when logged out, and an empty string when nothing is stored for this token.
     */
    public static String loadUserHeader() {
        if (!SessionStore.isLoggedIn()) {
            return null;
        }
        return cache.getString(SessionStore.getAccessToken() + "_user_header", "");
    }

}
