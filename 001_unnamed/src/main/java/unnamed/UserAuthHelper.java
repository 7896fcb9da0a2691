/*
 * Reads a user record stored as JSON under "user_info" in the "UserAuthProvider" store.
 * LoginManager reads the token to start its sync and calls clearUserInfo, which wipes the whole
 * store, when the sync ends.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.ipc.UserModel;

public class UserAuthHelper {
    private static final StorageProxy store = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "UserAuthProvider", 3);

    public static String getToken() {
        final UserModel user = getUserInfo();
        // An empty store or a null parse result gives "", which LoginManager treats as no sync
        // possible.
        return user == null ? "" : user.getToken();
    }

    private static UserModel getUserInfo() {
        final String json = store.get("user_info", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonProvider.get().fromJson(json, UserModel.class);
    }

    public static void clearUserInfo() {
        store.clear();
    }
}
