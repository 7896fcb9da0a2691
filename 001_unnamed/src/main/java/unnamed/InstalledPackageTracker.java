/*
 * Keeps the set of installed package names and the first system clock component found. Both are
 * filled lazily by one full scan and then kept current by a package broadcast receiver. The
 * constructor registers that receiver on the application. getInstalledPackages and openClock both
 * trigger loadPackages on first use, and the scan runs once because scanned stays true afterwards.
 * The scan uses the launcher's app list when that yields packages, and otherwise queries launcher
 * activities across user profiles.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class InstalledPackageTracker {

    private final Set<String> installedPackages = new HashSet<>();
    private boolean scanned;
    private ComponentName clockComponent;

    public InstalledPackageTracker() {
        // 注册包安装监听器
        IntentFilter pkgIntent = new IntentFilter();
        pkgIntent.addAction(Intent.ACTION_PACKAGE_ADDED);
        pkgIntent.addAction(Intent.ACTION_PACKAGE_REMOVED);
        pkgIntent.addDataScheme("package");
        AppContextHolder.getInstance().getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Add and remove events that belong to a package replacement are ignored, since
                // the package stays installed.
                if (intent != null){
                    // 接收安装事件
                    if (intent.getData() == null){
                        return;
                    }
                    // For the package scheme, the scheme-specific part is the package name.
                    String pkg = intent.getData().getSchemeSpecificPart();
                    boolean isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) &&
                            !isReplace) {
                        installedPackages.add(pkg);
                    }
                    else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) &&
                            !isReplace){
                        installedPackages.remove(pkg);
                    }
                }
            }
        }, pkgIntent);
    }

    public synchronized Set<String> getInstalledPackages() {
        if (!scanned) {
            loadPackages();
        }
        // Returns the live set, not a copy, so later broadcasts show up in it.
        return installedPackages;
    }

    /**
     * Starts the remembered clock activity, if one was found. FLAG_ACTIVITY_NEW_TASK is required
     * to start an activity from the application context, and any failure is only printed.
     */
    public void openClock() {
        if (!scanned) {
            loadPackages();
        }
        if (clockComponent != null) {
            Intent intent = new Intent();
            intent.setComponent(clockComponent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                AppContextHolder.getInstance().getApplication().startActivity(intent);
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remembers the first system component whose lowercased package name contains "clock" but not
     * "widget". Once one is set, later calls do nothing.
     */
    private void trackClock(boolean isSystemApp, ComponentName componentName) {
        if (!isSystemApp) return;
        if (clockComponent != null) return;
        if (componentName == null) return;
        String packageName = componentName.getPackageName().toLowerCase();
        if (packageName.contains("clock") && !packageName.contains("widget")) {
            clockComponent = componentName;
        }
    }

    private synchronized void loadPackages() {
        // Rechecked inside the lock so that concurrent first calls scan only once.
        if (scanned) return;

        // 清除记录
        installedPackages.clear();
        // 读取已记录的图标
        LauncherAppHolder holder = LauncherAppHolder.getInstance();
        if (holder != null) {
            for (AppItemInfo bi : holder.getAppList().getAllApps()) {
                installedPackages.add(bi.component.getPackageName());
                trackClock(bi.type == 1, bi.getComponentName());
            }
        }
        // 回退到存储查询
        if (installedPackages.isEmpty()) {
            LauncherAppsCompat appCache = LauncherAppsCompat.getInstance(AppContextHolder.getInstance().getApplication());
            UserManagerCompat userMan = UserManagerCompat.
                    getInstance(AppContextHolder.getInstance().getApplication());
            List<UserHandle> profiles = userMan.getUserProfiles();
            for (UserHandle user : profiles) {
                List<LauncherActivityInfo> activities = appCache.getActivityList(null, user);
                if (activities != null && !activities.isEmpty()) {
                    for (int i = 0; i < activities.size(); i++) {
                        LauncherActivityInfo activity = activities.get(i);
                        installedPackages.add(activity.getComponentName().getPackageName());
                        trackClock(ReflectUtils.isSystemApp(activity.getApplicationInfo()), activity.getComponentName());
                    }
                }
            }
        }
        // Set even when both sources gave nothing, so no later call rescans.
        scanned = true;
    }

}
