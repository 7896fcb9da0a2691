/*
 * Overrides setting types 6 and 9 with fixed components and passes every other type to
 * BaseSettingsEntry. Type 6 sends a set-alarm intent to a clock app's activity; type 9 sends a
 * set-new-password intent to the Settings lock chooser.
 */
package unnamed

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.provider.AlarmClock

class OppoLauncher: BaseSettingsEntry() {

    override fun launch(activity: Activity, settingType: Int): Boolean {
        return when(settingType) {
            6 -> {
                val intent = Intent(AlarmClock.ACTION_SET_ALARM)
                intent.component = ComponentName("com.coloros.alarmclock", "com.coloros.alarmclock.AlarmClock")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityStarter.startActivitySafely(activity, intent)
            }
            9 -> {
                val intent = Intent()
                intent.action = DevicePolicyManager.ACTION_SET_NEW_PASSWORD
                // Unlike type 6, no NEW_TASK flag is set on this intent.
                intent.component = ComponentName.unflattenFromString("com.android.settings/.ChooseLockGeneric")
                ActivityStarter.startActivitySafely(activity, intent)
            }
            else -> super.launch(activity, settingType)
        }
    }

}
