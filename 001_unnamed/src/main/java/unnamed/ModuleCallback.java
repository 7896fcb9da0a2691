package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link Activity}, {@link Fragment} utils for permission handling.
 */
public class ModuleCallback {
    /**
     * Check if the calling context has a set of permissions
     *
     * @param context     context
     * @param permissions list of permission to be check
     *
     * @return true if all permissions are already granted, false if at least one permission
     * is not yet granted
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so this reports true. It is
        // checked before the null check, so a null context also yields true there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // SDK is lower than 23, just return true as runtime permission was not required
            return true;
        }

        // On API 23 and later a null context reports "not granted" instead of throwing.
        if (context == null) {
            return false;
        }

        // Stops at the first permission not granted. An empty list returns true.
        for (String perms : permissions) {
            boolean hasPerm = (android.support.v4.content.ContextCompat.checkSelfPermission(context, perms) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * Request a set of permissions, showing rationale if the system requests it.
     *
     * @param object      Object to request permissions. Should be an {@link Activity}
     *                    or a {@link Fragment}.
     * @param callback    Callback notified when the rationale dialog is declined.
     * @param rationale   Message to display as a rationale for the permissions.
     * @param requestCode Request code to track this request.
     * @param permissions Permissions to be requested.
     */
    public static void requestPermissions2(Object object, PermissionCallbacks callback, String rationale, int requestCode, String... permissions) {
        // Uses the platform's stock OK and Cancel strings as the dialog buttons.
        requestPermissionsWithRationale(object, callback, rationale, android.R.string.ok, android.R.string.cancel, requestCode, permissions);
    }

    /**
     * Request a set of permissions, showing rationale if the system requests it.
     *
     * @param object         Object to request permissions. Should be an {@link Activity}
     *                       or a {@link Fragment}.
     * @param rationale      Message to display as a rationale for the permissions.
     * @param positiveButton Text for the positive button in the rationale dialog.
     * @param negativeButton Text for the negative button in the rationale dialog.
     * @param requestCode    Request code to track this request.
     * @param permissions    Permissions to be requested.
     */
    public static void requestPermissionsWithRationale(final Object object, final PermissionCallbacks callback, String rationale,
                                                int positiveButton, int negativeButton, final int requestCode, final String... permissions) {
        // Throws IllegalArgumentException before any dialog or request if object is not a
        // supported caller.
        checkCaller(object);

        // Check if we should show request permission rationale for any of the permissions.
        boolean shouldShowRationale = false;
        // One permission needing a rationale is enough to show the dialog. The || short-circuits,
        // so once one is true the rest are not queried.
        for (String perm : permissions) {
            shouldShowRationale = shouldShowRationale || shouldShowRationale(object, perm);
        }

        if (shouldShowRationale) {
            final Activity activity = getActivity2(object);
            // With no host activity the request is dropped silently. Neither the system request
            // nor the callback runs.
            if (activity == null) {
                return;
            }
            new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system request starts only after the user accepts the rationale.
                        dispatchRequest(object, permissions, requestCode);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining reports every requested permission as removed, under the same
                        // request code.
                        if (callback != null) {
                            callback.onAppointRemoved(requestCode, Arrays.asList(permissions));
                        }
                    }
                })
                .create()
                .show();

        } else {
            // No rationale is needed, so the request goes out directly without a dialog.
            dispatchRequest(object, permissions, requestCode);
        }
    }

    /**
     * Returns true when a settings dialog was shown, or when a permission lacks a rationale but no
     * activity is found. Returns false when every denied permission still offers a rationale,
     * including an empty list. At most one dialog is shown, for the first such permission.
     */
    public static boolean showSettingsRedirect(Object object, String message, int positiveButton, int negativeButton, DialogInterface.OnClickListener onClickListener, List<String> deniedPermission) {
        // Show the settings dialog if any denied permission no longer offers a rationale.
        for (String permission : deniedPermission) {
            boolean shouldShowRationale = shouldShowRationale(object, permission);

            if (!shouldShowRationale) {
                final Activity activity = getActivity2(object);
                if (activity == null) {
                    return true;
                }

                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, where a
                                // permission that no longer shows a rationale can be granted by
                                // hand.
                                final Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                startSettingsIntent(object, settingsIntent);

                            }
                        })
                        .setNegativeButton(negativeButton, onClickListener)
                        .create()
                        .show();
                return true;
            }
        }

        return false;
    }

    /**
     * Unsupported object types return false, which showSettingsRedirect treats as needing the
     * settings dialog.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale((Activity)object, perm);

        } else if (object instanceof Fragment) {
            return ((Fragment)object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void dispatchRequest(Object object, String[] permissions, int requestCode) {
        // Checked again because this also runs later, from the rationale dialog's button.
        checkCaller(object);

        if (object instanceof Activity) {
            android.support.v4.app.ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity2(Object object) {
        // Returns null for any type other than the three handled here.
        if (object instanceof Activity)
            return ((Activity) object);
        if (object instanceof Fragment)
            return ((Fragment) object).getActivity();
        if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startSettingsIntent(Object object, Intent settingsIntent) {
        // All three branches use the same request code 16061, so the result of the settings screen
        // comes back under that code.
        if (object instanceof Activity) {
            ((Activity)object).startActivityForResult(settingsIntent, 16061);
        } else if (object instanceof Fragment) {
            ((Fragment)object).startActivityForResult(settingsIntent, 16061);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment)object).startActivityForResult(settingsIntent, 16061);
        }

    }

    /**
     * Make sure the calling object is a {@link Fragment} or {@link Activity}.
     */
    private static void checkCaller(Object object) {
        boolean isActivityTarget = object instanceof Activity;
        boolean isFragmentTarget = object instanceof Fragment;
        boolean isApp = object instanceof android.app.Fragment;
        boolean isGreaterThanM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        // Activities and support fragments pass on any SDK. Platform fragments pass only on API 23
        // and later.
        if (isFragmentTarget || isActivityTarget || (isApp && isGreaterThanM)) {
        } else if (isApp) {
            throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
        } else {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }

    /**
     * Handle the result of a permission request and notify the callback.
     */
    public static void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults, Object object, PermissionCallbacks callback) {
        // Throws for an unsupported caller even when callback is null.
        checkCaller(object);

        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < permissions.length; index++){
            String perm = permissions[index];
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        if (callback != null) {
            // At most two callbacks fire. If all are granted, onAllGranted runs without the
            // request code. If results are mixed, the granted list and then the denied list are
            // reported. If all are denied, onAppointRemoved runs. Empty results notify nothing.
            if (!granted.isEmpty() && denied.isEmpty()) {
                callback.onAppointChanged();
            } else if (!granted.isEmpty()) {
                callback.onAppointAdded(requestCode, granted);
                callback.onAppointRemoved(requestCode, denied);
            } else if (!denied.isEmpty()) {
                callback.onAppointRemoved(requestCode, denied);
            }
        }
    }
}
