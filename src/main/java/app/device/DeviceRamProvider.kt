/*
 * Each call queries ActivityManager afresh and reports memory as whole megabytes in a decimal
 * string.
 */
package app.device

import android.app.ActivityManager
import android.content.Context

/** The device's memory in megabytes, as analytics reports it. */
interface DeviceRamProvider {
    fun total(): String
    fun available(): String
}

class DeviceRamProviderImpl(private val context: Context) : DeviceRamProvider {
    private fun memoryInfo() = ActivityManager.MemoryInfo().also {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
    }

    /**
     * Integer division truncates, so 3,000,000,000 bytes divided by 1,048,576 gives "2861".
     */
    override fun total(): String = (memoryInfo().totalMem / (1024 * 1024)).toString()
    override fun available(): String = (memoryInfo().availMem / (1024 * 1024)).toString()
}
