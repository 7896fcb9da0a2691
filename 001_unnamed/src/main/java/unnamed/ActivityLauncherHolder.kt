/*
 * Holds the interface for opening a device settings screen chosen by type.
 */
package unnamed

import android.app.Activity

object ActivityLauncherHolder {

    interface ActivityLauncher {
        fun launch(activity: Activity, settingType: Int): Boolean
    }

}
