/*
 * Keeps session state as JSON strings in one DataStore, under user_model, children_info, user_info
 * and parent_note. Each value is parsed with the shared Gson instance on every load. Loaders
 * return null for a missing key, except loadUserModel.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.api.appoint.model.ChildInfo;
import com.soldabex.safe.ipc.UserModel;

public class SessionStore {

    private static final DataStore prefs = DataStore.get("UserAuthProvider");

    public static boolean isLoggedIn() {
        // When the store is empty, loadUserModel returns a placeholder, not null, so the stored
        // string is checked instead.
        return !TextUtils.isEmpty(prefs.getString("user_model", ""));
    }

    /**
     * With an empty store this returns the placeholder model's token.
     */
    public static String getAccessToken() {
        UserModel userModel = loadUserModel();
        return userModel == null? "" : userModel.getToken();
    }

    public static void saveUserModel(UserModel userModel) {
        // A null model is ignored and the stored one is kept.
        if (userModel == null) return;
        prefs.putString("user_model", GsonProvider.get().toJson(userModel));
    }

    public static UserModel loadUserModel() {
        String authString = prefs.getString("user_model", "");
        if (TextUtils.isEmpty(authString)) {
            // Callers such as getAccessToken and MaterialInfoBinder.initView read fields from the
            // result without a null check.
            return new UserModel("","","", -2147483648L,0L);
        }
        return GsonProvider.get().fromJson(authString, UserModel.class);
    }

    public static void saveChildrenInfo(String info) {
        // Stored exactly as given; AvatarUploadManager passes childInfo.toJson() after a
        // successful save.
        prefs.putString("children_info", info);
    }

    public static PersonalMaterial loadUserInfo() {
        String userInfo = prefs.getString("user_info", "");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return GsonProvider.get().fromJson(userInfo, PersonalMaterial.class);
    }

    public static ChildInfo loadChildrenInfo() {
        String userInfo = prefs.getString("children_info", "");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return GsonProvider.get().fromJson(userInfo, ChildInfo.class);
    }

    public static void clearSession() {
        // Clears every key, not only the user model, so the child record, user info and parent
        // note go too; clearAllPreferences does the same.
        prefs.clear();
    }

    public static ParentNote loadParentNote() {
        String parentNote = prefs.getString("parent_note", "");
        if (TextUtils.isEmpty(parentNote)) {
            return null;
        }
        return GsonProvider.get().fromJson(parentNote, ParentNote.class);
    }

    public static void clearAllPreferences(){
        prefs.clear();
    }
}
