/*
 * Maps setting types 6 and 9 to fixed components, both started in a new task, and passes other
 * types to BaseSettingsEntry.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.provider.AlarmClock

class XiaomiLauncher: BaseSettingsEntry() {

    override fun launch(activity: Activity, settingType: Int): Boolean {
        return when(settingType) {
            6 -> {
                // The set-alarm action is sent straight to the clock's tab activity.
                val intent = Intent(AlarmClock.ACTION_SET_ALARM)
                intent.component = ComponentName.unflattenFromString("com.android.deskclock/.DeskClockTabActivity")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityStarter.startActivitySafely(activity, intent)
            }
            9 -> {
                val intent = Intent()
                // Type 9 opens the Settings SubSettings activity with no action or extras.
                intent.component = ComponentName.unflattenFromString("com.android.settings/.SubSettings")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityStarter.startActivitySafely(activity, intent)
            }
            else -> super.launch(activity, settingType)
        }
    }

}
