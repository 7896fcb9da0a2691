// Stand-in for the home-screen framework (not in the first commit): an app's package with a user (adapter).
package unnamed;

import android.os.UserHandle;

public class PackageUserKey {
    public final String packageName;
    public final UserHandle adapter;

    public PackageUserKey(String packageName, UserHandle adapter) {
        this.packageName = packageName;
        this.adapter = adapter;
    }
}
