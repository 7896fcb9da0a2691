// Stand-in for the home-screen framework (not in the first commit): the app list the desktop loaded; null before the desktop starts.
package unnamed;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

public class LauncherAppHolder {
    private static LauncherAppHolder instance;
    private final AppList appList = new AppList();

    public static LauncherAppHolder getInstance() {
        return instance;
    }

    /** Loads every launchable activity of every profile, as the desktop does when it starts. */
    public static void load(Context context) {
        LauncherAppHolder holder = new LauncherAppHolder();
        UserManagerCompat users = UserManagerCompat.getInstance(context);
        for (UserHandle user : users.getUserProfiles()) {
            for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context).getActivityList(null, user)) {
                holder.appList.apps.add(new AppItemInfo(info, user, users.isQuietModeEnabled(user)));
            }
        }
        instance = holder;
    }

    public AppList getAppList() {
        return appList;
    }

    public static class AppList {
        private final List<AppItemInfo> apps = new ArrayList<>();

        public List<AppItemInfo> getAllApps() {
            return apps;
        }
    }
}
