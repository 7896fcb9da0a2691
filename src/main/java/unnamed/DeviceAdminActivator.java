// Asks the user to make the app a device administrator (the system's activation screen for the DeviceAdmin receiver).
package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import com.soldabex.safe.R;

public class DeviceAdminActivator {
    private final Activity activity;
    private final DevicePolicyManager policyManager;
    private final ComponentName admin;

    public DeviceAdminActivator(Activity activity, DevicePolicyManager policyManager, ComponentName admin) {
        this.activity = activity;
        this.policyManager = policyManager;
        this.admin = admin;
    }

    public void activate() {
        if (!policyManager.isAdminActive(admin)) {
            activity.startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
                    .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.mdm_activate_explanation)));
        }
    }
}
