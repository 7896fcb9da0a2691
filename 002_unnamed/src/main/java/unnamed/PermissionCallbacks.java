package unnamed;

import java.util.List;

/**
 * Extends fd.a with three appointment notifications.
 */
public interface PermissionCallbacks extends android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback {
    void onAppointAdded(int kind, List<String> appointing);

    void onAppointRemoved(int appointNum, List<String> appointing);

    void onAppointChanged();
}
