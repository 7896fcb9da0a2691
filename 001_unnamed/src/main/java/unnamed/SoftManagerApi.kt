/*
 * Service contract: installed third-party apps arrive through listener callbacks, while SD card
 * APKs are returned directly.
 */
package unnamed

import com.soldabex.safe.api.appmanager.model.AppEntity

interface SoftManagerApi : Service2 {
    fun getInstalledThirdPartyApp(listener: ScanListener)
    fun getSDCardApk(): MutableList<AppEntity>

    interface ScanListener {
        fun progress(value: Int)
        fun finish(apps: List<AppEntity>)
    }
}
