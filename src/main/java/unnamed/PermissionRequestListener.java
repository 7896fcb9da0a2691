// The system's answer to a permission request, split: all granted, some denied, or denied for good (the system will not ask again).
package unnamed;

import java.util.List;

public interface PermissionRequestListener {
    void onGranted(List<String> permissionNames);

    void onDenied(List<String> permissionNames);

    void onPermanentlyDenied();
}
