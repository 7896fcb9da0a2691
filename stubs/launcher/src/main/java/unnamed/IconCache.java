// Stand-in for the home-screen framework (not in the first commit): the icons of the widget list's apps.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class IconCache {
    private final PackageManager packageManager;

    public IconCache(Context context) {
        packageManager = context.getPackageManager();
    }

    public Drawable getIcon(String packageName) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return packageManager.getDefaultActivityIcon();
        }
    }
}
