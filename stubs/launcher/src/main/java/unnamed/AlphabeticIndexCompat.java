// Stand-in for the home-screen framework (not in the first commit): the title shown for an app's section of the widget list.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class AlphabeticIndexCompat {
    private final PackageManager packageManager;

    public AlphabeticIndexCompat(Context context) {
        packageManager = context.getPackageManager();
    }

    public String resolveTitle(ComponentName component) {
        try {
            return String.valueOf(packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(component.getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return component.getPackageName();
        }
    }
}
