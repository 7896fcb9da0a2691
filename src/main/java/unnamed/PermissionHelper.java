// Runtime permission kit: checks, the request (with an optional explanation first) and the reading of its result.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final int REQUEST_CODE = 0x5afe;

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasPermission(String permission) {
        return hasPermissions(AppContextHolder.getInstance().getAppContext(), permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions; with tips, the tips are shown first and a cancel there
     * runs onCancel instead of asking.
     */
    public static void request(final Activity activity, String tips, final String[] permissions, final Runnable onCancel) {
        if (TextUtils.isEmpty(tips)) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                })
                .show();
    }

    /**
     * Hands the system's answer to callback: onGranted when every permission was granted,
     * onDenied otherwise. Answers to other requests are ignored.
     */
    public static void onResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        boolean granted = permissions.length > 0 && grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * Hands the system's answer to listener: onGranted with every permission when all were
     * granted; else onPermanentlyDenied when the screen in front would no longer be asked about
     * any denied one, else onDenied with the denied ones. Answers to other requests are ignored.
     */
    public static void onResult(int requestCode, String[] permissions, int[] grantResults, PermissionRequestListener listener) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length > 0 && denied.isEmpty()) {
            listener.onGranted(granted);
            return;
        }
        Activity activity = ActivityLifecycleListener2.getInstance().getTopActivity();
        if (activity != null && !denied.isEmpty() && !shouldShowRationale(activity, denied)) {
            listener.onPermanentlyDenied();
        } else {
            listener.onDenied(denied);
        }
    }

    /**
     * Explains tips and asks again for the permissions the system still asks about; a cancel
     * runs onCancel. Returns false, showing nothing, when there are no tips or nothing to ask.
     */
    public static boolean showRationale(Activity activity, String tips, List<String> permissions, Runnable onCancel) {
        if (TextUtils.isEmpty(tips) || !shouldShowRationale(activity, permissions)) {
            return false;
        }
        request(activity, tips, permissions.toArray(new String[0]), onCancel);
        return true;
    }

    private static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
