/*
 * Picks one settings launcher by device manufacturer on first use of the object and sends every
 * launch through it, turning the settings interception flag off while the screen opens.
 */
package unnamed

import android.app.Activity
import android.os.Build

object LauncherResolver {

    private var launcher: ActivityLauncherHolder.ActivityLauncher = pickLauncher()

    private fun pickLauncher(): ActivityLauncherHolder.ActivityLauncher {
        // The manufacturer is lowercased first, so mixed-case names still match; any other maker
        // gets BaseSettingsEntry.
        return when(Build.MANUFACTURER.lowercase()) {
            "xiaomi" -> XiaomiLauncher()
            "samsung" -> SamsungLauncher()
            "huawei" -> ModelSettingsEntry()
            "meizu" -> AlarmSettingsEntry()
            "htc" -> HtcSettingsEntry()
            "vivo" -> VivoLauncher()
            "oppo" -> OppoLauncher()
            else -> BaseSettingsEntry()
        }
    }

    fun launch(activity: Activity, settingType: Int): Boolean {
        // 启动期间关闭设置拦截，启动失败时重新开启
        GuardFlagService.get().isSettingHooking = false
        val result = launcher.launch(activity, settingType)
        GuardFlagService.get().isSettingHooking = !result
        return result
    }

}
