/*
 * Chooses where the bundled APK is written and copies the "app" asset to that file, preferring
 * app.apk inside the external cache directory, which is created first if absent.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.InputStream;

public class ApkFileUtil {

    @SuppressLint("SdCardPath")
    public static File getApkFile() {
        // getExternalCacheDir returns null when external storage is unavailable, so the fixed
        // absolute path below is then used instead.
        File dir = AppContextHolder.getInstance().getAppContext().getExternalCacheDir();
        if (dir == null) { // 可能不存在,这里直接写死了
            dir = new File("/sdcard/app.apk");
            return dir;
        } else {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return new File(dir, "app.apk");
    }

    /**
     * Synchronized so two callers never write the same target file at once; any failure, such as a
     * missing asset, is only printed.
     */
    public static synchronized void copyApkFromAssets() {
        try {
            File apkFile = getApkFile();
            InputStream is = AppContextHolder.getInstance().getAppContext().getAssets().open("app");
            FileUtils.writeStreamToFile(is, apkFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
