/*
 * For setting type 9 opens two Settings screens in order and reports success either way; other
 * types go to BaseSettingsEntry.
 */
package unnamed

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent

class SamsungLauncher: BaseSettingsEntry() {

    override fun launch(activity: Activity, settingType: Int): Boolean {
        return if(settingType != 9) {
            super.launch(activity, settingType)
        } else {
            // 先启动设置新密码界面，再启动锁屏方式选择界面
            val intent = Intent()
            // Uses the full class name in unflattenFromString rather than the leading-dot short
            // form.
            intent.component = ComponentName.unflattenFromString("com.android.settings/com.android.settings.password.SetNewPasswordActivity")
            intent.action = DevicePolicyManager.ACTION_SET_NEW_PASSWORD
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityStarter.startActivitySafely(activity, intent)
            val intent2 = Intent()
            intent2.component = ComponentName.unflattenFromString("com.android.settings/com.android.settings.ChooseLockGeneric")
            intent2.action = DevicePolicyManager.ACTION_SET_NEW_PASSWORD
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityStarter.startActivitySafely(activity, intent2)
            // Neither start result is checked, so LauncherResolver keeps interception off even if
            // both starts fail.
            true
        }
    }

}
