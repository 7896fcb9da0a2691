// App icons as bitmaps for the software manager lists, keyed by installed package or by APK file, kept in a small memory cache.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.io.File;

public class BitmapLoader {
    private static final String PACKAGE = "package:";
    private static final String FILE = "file:";
    private static final LruCache<String, Bitmap> cache = new LruCache<>(64);

    public static String packageKey(String packageName) {
        return PACKAGE + packageName;
    }

    public static String fileKey(File apk) {
        return FILE + apk.getAbsolutePath();
    }

    /** The icon for a key from packageKey or fileKey, or null when the package or file gives none. */
    public static Bitmap load(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            Context context = AppContextHolder.getInstance().getAppContext();
            PackageManager pm = context.getPackageManager();
            Drawable icon;
            if (key.startsWith(PACKAGE)) {
                icon = pm.getApplicationIcon(key.substring(PACKAGE.length()));
            } else {
                String path = key.substring(FILE.length());
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                if (info == null || info.applicationInfo == null) {
                    return null;
                }
                ApplicationInfo ai = info.applicationInfo;
                ai.sourceDir = path;
                ai.publicSourceDir = path;
                icon = ai.loadIcon(pm);
            }
            bitmap = toBitmap(icon);
        } catch (Exception e) {
            return null;
        }
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
        return bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
