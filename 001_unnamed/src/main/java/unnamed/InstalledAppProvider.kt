/*
 * Lists user-installed apps and APK files on storage as AppEntity records. The installed path
 * filters packages, builds one entity per app while reporting percent progress, sorts them, then
 * labels the shared group before calling the callback. The storage path reads each APK's package
 * info and marks whether it is installed; excluded packages are skipped by both.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.soldabex.safe.api.appmanager.model.AppEntity
import com.soldabex.safe.common.utils.FileScanUtil
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * 用户安装的应用扫描提供者
 */
class InstalledAppProvider: SoftManagerApi {

    /**
     * Package names left out of both scans; the constructor adds one fixed name.
     */
    private val excludedPackages = HashSet<String>()

    init {
        excludedPackages.add("com.soldabex.safe.childrennetguard")
    }

    private fun isThirdPartyApp(ai: ApplicationInfo): Boolean {
        // Either test alone is enough, so an app under /data/app/ counts even if ReflectUtils
        // reports it as a system app.
        return ai.sourceDir.contains("/data/app/") || !ReflectUtils.isSystemApp(ai)
    }

    override fun getName(): String {
        return "soft_manager"
    }

    override fun getInstalledThirdPartyApp(callback: SoftManagerApi.ScanListener) {
        val context = AppContextHolder.getInstance().appContext
        val applicationInfos: MutableList<PackageInfo> = ReflectUtils.getInstalledPackages(context, PackageManager.GET_SIGNATURES)
        // Walks backward so removeAt does not shift the indices still to be visited.
        for(i in applicationInfos.size - 1 downTo 0) {
            val packageInfo = applicationInfos[i]
            val applicationInfo = packageInfo.applicationInfo!!
            if(!isThirdPartyApp(applicationInfo)) {
                applicationInfos.removeAt(i)
            } else if(excludedPackages.contains(packageInfo.packageName)) {
                applicationInfos.removeAt(i)
            }
        }
        // Every entity gets this same reference, so setting the label after the loop reaches all
        // of them at once.
        val group = AtomicReference<String>()
        // Always null here, so isLocked is always false.
        val lockPackages: Set<String>? = null
        var progress = 0
        val count = applicationInfos.size
        val entities: MutableList<AppEntity> = ArrayList()
        for(packageInfo in applicationInfos) {
            val info = AppEntity()
            info.appName = ReflectUtils.getAppLabel(context, packageInfo.applicationInfo)
            info.appNameUnicode = PinyinUtil.getPinYin(info.appName).lowercase(Locale.getDefault())
            info.appPath = packageInfo.applicationInfo!!.sourceDir
            info.packageName = packageInfo.packageName
            info.versionName = packageInfo.versionName
            info.isSystemApp = false
            info.group = group
            info.isLocked = lockPackages?.contains(packageInfo.packageName) == true
            val updateTime = packageInfo.lastUpdateTime
            val installTime = packageInfo.firstInstallTime
            // Takes the later of last update and first install as the installed time.
            info.installedTime = if(updateTime > installTime) updateTime else installTime
            info.developer = ReflectUtils.getOrganizationName(packageInfo)
            info.appSize = File(info.appPath).length()
            info.appSizeFormatted = AppVersion.formatSize(info.appSize)
            // Pre-incremented so the last app reports 100; for 3 apps it sends 33, 66, 100. With
            // no apps the loop never runs, so count is never a zero divisor.
            callback.progress(++progress * 100 / count)
            entities.add(info)
        }
        Collections.sort(entities, AppComparators.comparator)
        // With 12 entities the label becomes 用户安装(12).
        group.set(String.format(Locale.getDefault(), "用户安装(%d)", *arrayOf<Any>(entities.size)))
        callback.finish(entities)
    }

    override fun getSDCardApk(): MutableList<AppEntity> {
        val result = ArrayList<AppEntity>()
        FileScanUtil.scan(FileScanUtil.Suffix.APK, 3, object: FileScanUtil.ScanCallback {
            override fun onFinish() {
            }

            override fun onError(e: Throwable?) {
            }

            override fun onFileFound(file: File?) {
                val context = AppContextHolder.getInstance().appContext
                val packageInfo = ReflectUtils.getPackageInfo(context, file!!.absolutePath, 0)
                // Files whose package info cannot be read are skipped.
                packageInfo?: return
                if(excludedPackages.contains(packageInfo.packageName))
                    return
                val info = AppEntity()
                info.packageName = packageInfo.packageName
                // Sets the parsed application's source path to the scanned file before its label
                // is read below.
                packageInfo.applicationInfo!!.sourceDir = file.path
                info.appPath = file.path
                info.appSize = file.length()
                info.appSizeFormatted = AppVersion.formatSize(file.length())
                info.versionName = packageInfo.versionName
                info.appName = ReflectUtils.getAppLabel(context, packageInfo.applicationInfo)
                info.isApkInstalled = ReflectUtils.isAppInstalled(context, packageInfo.packageName)
                result.add(info)
            }

        })
        return result
    }

}
