// Stand-in for the home-screen framework (not in the first commit): one launchable app of the desktop's app list.
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;

public class AppItemInfo {
    public ComponentName componentName;
    public ComponentName component;
    public CharSequence title;
    public Intent intent;
    /** 1 for a system app, 0 otherwise. */
    public int type;

    public AppItemInfo(LauncherActivityInfo info, UserHandle user, boolean quietMode) {
        this(info.getComponentName());
        title = info.getLabel();
        type = (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
    }

    public AppItemInfo(ComponentName component) {
        this.componentName = component;
        this.component = component;
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PackageManager pm = AppContextHolder.getInstance().getAppContext().getPackageManager();
        try {
            title = pm.getActivityInfo(component, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            title = component.getShortClassName();
        }
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
