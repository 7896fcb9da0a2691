/*
 * Decides whether an app launch is blocked during an active off-time period and acts on that
 * decision. blockApp runs a chain of early exits: the period must be running, there must be a
 * current scene and a current activity record, app blocking must be on, and the package must be
 * non-empty. The package also must not be whitelisted, must not be this app and must not be a
 * system package. Only then does it log the app to the record and, depending on the report type,
 * schedule a background kill and open the block screen.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.soldabex.safe.api.offtime.OffTimeApi;

import java.util.List;

/**
 * 应用拦截
 */
class AppBlocker implements OffTimeApi.Blocker {

    @Override
    public int compareTo(Object r) {
        return comparePriority((OffTimeApi.Blocker) r);
    }

    @Override
    public boolean isBlock(Object obj) {
        return blockApp((OffTimeApi.BlockAppType) obj);
    }

    /**
     * Returns true only when every check passes; any false return leaves both the record and the
     * app untouched.
     */
    public boolean blockApp(OffTimeApi.BlockAppType blockType) {
        if (!OffTimeServices.get().isOffTiming()) {
            return false;
        }

        SceneConfig scene = OffTimeServices.get().getScene().getCurrent();
        if (scene == null) {
            return false;
        }

        InstalledAppScanner activityRecord = OffTimeServices.get().getActivityLog().getCurrent();
        if (activityRecord == null) {
            return false;
        }

        if (!scene.isBlockApp()) {
            return false;
        }

        final String pkgName = blockType.getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        Context context = AppContextHolder.getInstance().getAppContext();

        List<String> whitelist = scene.getAppWhitelist();
        if (whitelist.contains(pkgName)) {
            return false;
        }

        if (pkgName.equals(context.getPackageName())) {
            // 启动自身的应用不拦截
            return false;
        }

        if (SystemAppCache.isSystemPackage(pkgName)) {
            // 系统应用不拦截
            return false;
        }

        BlockItem.BlockApp item = new BlockItem.BlockApp();
        item.setPkgName(pkgName);
        item.setAppName(getAppName(context, pkgName));
        item.setTime(System.currentTimeMillis());
        // The entry is logged first, with the current time and the label looked up through
        // ReflectUtils.
        activityRecord.addBlockApp(item);

        // Launcher reports skip the kill. For other reports, the 300 ms delay runs the kill later
        // on the main handler, after this call has returned.
        if (blockType != OffTimeApi.BlockAppType.Launcher) {
            AppContextHolder.getInstance().getMainHandler().postDelayed(() -> {
                killBackgroundApp(context, pkgName);
            }, 300);
        }

        // UsageStats reports skip the block screen. FLAG_ACTIVITY_NEW_TASK is required because the
        // activity is started from the application context and not from an activity.
        if (blockType != OffTimeApi.BlockAppType.UsageStats) {
            Intent intent = new Intent(AppContextHolder.getInstance().getAppContext(), OffTimeBlockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getInstance().getAppContext().startActivity(intent);
        }

        return true;
    }

    /**
     * Errors from the system service are printed and swallowed, so a failed kill does not throw on
     * the handler thread.
     */
    private static void killBackgroundApp(Context context, String pkgName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                activityManager.killBackgroundProcesses(pkgName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Plain difference of the two priorities: 0 against another priority-0 blocker, and negative
     * against a blocker with a higher priority.
     */
    public int comparePriority(OffTimeApi.Blocker r) {
        return getPriority() - r.getPriority();
    }

    private String getAppName(Context context, String pkgName) {
        PackageInfo packageInfo = ReflectUtils.getPackageInfo(context, pkgName, 0);
        String label = ReflectUtils.getAppLabel(context, packageInfo);
        return label;
    }
}
