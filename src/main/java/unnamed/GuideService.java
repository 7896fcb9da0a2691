// The permission guide's service ("guide_api"): reads each guided permission's state from the phone, or the child's word where the phone does not report it.
package unnamed;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.soldabex.safe.api.guide.Guide;
import com.soldabex.safe.api.guide.GuideApi;
import com.soldabex.safe.api.guide.model.GuidePermission;
import com.soldabex.safe.api.mdm.Mdm;

public class GuideService implements GuideApi {

    @Override
    public String getName() {
        return Guide.API_NAME;
    }

    @Override
    public boolean isOpen(GuidePermission permission) {
        Context context = AppContextHolder.getInstance().getAppContext();
        String pkg = context.getPackageName();
        if (!permission.appliesTo(Build.MANUFACTURER)) {
            return true;
        }
        switch (permission) {
            case ACCESSIBILITY_SERVICE:
                return contains(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), pkg);
            case NOTIFICATION_SERVICE:
                return contains(Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners"), pkg);
            case DEVICE_ADMIN:
                return Mdm.get().isEnable();
            case FLOAT_WINDOW:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            case APP_USAGE: {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg) == AppOpsManager.MODE_ALLOWED;
            }
            case IGNORE_BATTERY_OPT: {
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (power != null && power.isIgnoringBatteryOptimizations(pkg));
            }
            case ALLOW_NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case LOCATION:
                return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            case DEFAULT_DESKTOP: {
                ResolveInfo home = context.getPackageManager().resolveActivity(
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
                return home != null && home.activityInfo != null && pkg.equals(home.activityInfo.packageName);
            }
            default:
                return DataStore.get("guide").getBoolean(permission.name(), false);
        }
    }

    @Override
    public void confirm(GuidePermission permission) {
        DataStore.get("guide").putBoolean(permission.name(), true);
    }

    private static boolean contains(String list, String pkg) {
        return list != null && list.contains(pkg + "/");
    }
}
