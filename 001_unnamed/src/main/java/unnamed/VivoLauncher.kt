/*
 * Overrides setting types 6 and 9 with fixed components started in a new task and passes other
 * types to BaseSettingsEntry.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent

class VivoLauncher: BaseSettingsEntry() {

    override fun launch(activity: Activity, settingType: Int): Boolean {
        return when(settingType) {
            6 -> {
                val intent = Intent()
                // No action is set, so only the component picks the clock timer screen.
                intent.component = ComponentName.unflattenFromString("com.android.BBKClock/.Timer")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityStarter.startActivitySafely(activity, intent)
            }
            9 -> {
                val intent = Intent()
                // The dollar sign is escaped so Kotlin keeps the nested class name instead of
                // reading a template.
                intent.component = ComponentName.unflattenFromString("com.android.settings/.Settings\$VivoThemeSettingsActivity")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityStarter.startActivitySafely(activity, intent)
            }
            else -> super.launch(activity, settingType)
        }
    }

}
