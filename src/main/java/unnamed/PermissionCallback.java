// Result of a runtime permission request made through a base screen: all granted, or not.
package unnamed;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
