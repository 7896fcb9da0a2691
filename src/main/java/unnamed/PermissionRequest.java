// PermissionCallback for a screen's own permissions: a denial that still leaves some missing sends the user to the app's settings page.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionRequest implements PermissionCallback {
    private final Activity activity;
    private final String[] permissions;

    public PermissionRequest(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
