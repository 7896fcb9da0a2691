package unnamed

import com.soldabex.safe.api.softmanager.SoftwareEntity

interface InstalledAppScanner : Observer {
    /**
     * Results arrive only through the listener; this call returns nothing.
     */
    fun getInstalledThirdPartyApp(listener: ScanListener)
    fun getSDCardApk(): MutableList<SoftwareEntity>

    interface ScanListener {
        fun progress(value: Int)
        fun finish(apps: List<SoftwareEntity>)
    }
}
