/*
 * Answers whether a package counts as a system package, caching each answer in an LRU cache of 50
 * entries keyed by package name.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.LruCache;

public class SystemAppCache {
    private static final LruCache<String, Boolean> cache = new LruCache<>(50);

    /**
     * 返回对应包应用是否是用户手动安装的软件（安装在/data/app目录下或非系统应用）
     *
     * @param packageInfo 对应的系统包信息
     * @return 是否是用户安装的软件包
     */
    private static boolean isUserInstalled(ApplicationInfo packageInfo) {
        return packageInfo.sourceDir.startsWith("/data/app/") || !ReflectUtils.isSystemApp(packageInfo);
    }

    /**
     * 返回包名对应的包是否是系统软件包或者暂未获取到相关信息
     *
     * @param packageName 包名
     */
    public static boolean isSystemPackage(String packageName) {
        Boolean isSystem = cache.get(packageName);
        if (isSystem != null) {
            return isSystem;
        }

        PackageInfo packageInfo = ReflectUtils.getPackageInfo(AppContextHolder.getInstance().getAppContext(), packageName, 0);
        // A package with no package info counts as system, and that answer is cached, so it stays
        // system until evicted even if the package is installed later. A package under /data/app/
        // counts as user-installed, so the result is false.
        isSystem = packageInfo == null || !isUserInstalled(packageInfo.applicationInfo);
        cache.put(packageName, isSystem);
        return isSystem;
    }
}
