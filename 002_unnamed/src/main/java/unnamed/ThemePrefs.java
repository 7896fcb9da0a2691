/*
 * Reads the saved skin path and package name from the private theme preferences, giving null when
 * unset. Both need ThemeManager.init first because they go through getContext.
 */
package unnamed;

import android.content.Context;

public class ThemePrefs {

    public static String getFilePath() {
        return ThemeManager.getInstance().getContext().getApplicationContext()
                .getSharedPreferences("theme", Context.MODE_PRIVATE).getString("file_path", null);
    }

    public static String getPackageName() {
        return ThemeManager.getInstance().getContext().getApplicationContext()
                .getSharedPreferences("theme", Context.MODE_PRIVATE).getString("package_name", null);
    }
}
