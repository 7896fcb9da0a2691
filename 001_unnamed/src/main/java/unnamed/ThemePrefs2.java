/*
 * Reads the saved theme file path and package name from the private "theme" preferences; each is
 * null when unset, and ThemeManager2.init must have run first.
 */
package unnamed;

import android.content.Context;

public class ThemePrefs2
{

    public static String getFilePath()
    {
        return ThemeManager2.getInstance().getContext().getApplicationContext()
                .getSharedPreferences("theme", Context.MODE_PRIVATE)
                .getString("file_path", null);
    }

    public static String getPackageName()
    {
        return ThemeManager2.getInstance().getContext().getApplicationContext()
                .getSharedPreferences("theme", Context.MODE_PRIVATE)
                .getString("package_name", null);
    }

}
