// Package-manager helpers: package info (installed or of an APK file), app label, system-app flag, APK install.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ReflectUtils {

    /** The installed package's info, or null when it is not installed; for a file path, the APK's info. */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            if (packageName.startsWith(File.separator)) {
                return context.getPackageManager().getPackageArchiveInfo(packageName, flags);
            }
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /** The package's label, or null without package info. */
    public static String getAppLabel(Context context, PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        return String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Hands the APK to the system installer (ACTION_VIEW). From Android N on the file goes through
     * the app's FileProvider (authority: package name + ".fileprovider").
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
