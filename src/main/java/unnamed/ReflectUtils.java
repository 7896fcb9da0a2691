// Package-manager helpers: package info (installed or of an APK file), app label, system-app flag, APK install; installed list, signer organization, uninstall.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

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

    /** The installed packages (the software manager's scan). */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        return context.getPackageManager().getInstalledPackages(flags);
    }

    /** The label of an app; for an APK file, sourceDir must point at the file. */
    public static String getAppLabel(Context context, ApplicationInfo info) {
        if (info == null) {
            return null;
        }
        if (info.publicSourceDir == null) {
            info.publicSourceDir = info.sourceDir;
        }
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    /** The organization (O=) of the package's signing certificate, or "" when it has none; needs GET_SIGNATURES. */
    public static String getOrganizationName(PackageInfo packageInfo) {
        try {
            if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                return "";
            }
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(packageInfo.signatures[0].toByteArray()));
            for (String part : cert.getSubjectX500Principal().getName().split(",")) {
                if (part.trim().startsWith("O=")) {
                    return part.trim().substring(2);
                }
            }
        } catch (Exception e) {
            // not a readable certificate
        }
        return "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    /** Asks the system to uninstall the package (ACTION_DELETE). */
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
