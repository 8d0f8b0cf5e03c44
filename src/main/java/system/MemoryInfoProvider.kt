package system

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.StatFs

/** Sizes, in bytes, of the device's memory, heap, storage, cache and swap, read when asked. */
class MemoryInfoProvider(private val activityManager: ActivityManager, private val context: Context) {

    /** An amount available out of a total, in bytes. */
    class Info(private val available: Long, private val total: Long) {
        fun available(): Long = available
        fun total(): Long = total
    }

    fun memoryInfo(): Info {
        val info = ActivityManager.MemoryInfo().also(activityManager::getMemoryInfo)
        return Info(info.availMem, info.totalMem)
    }

    fun heapInfo(): Info = Info(Debug.getNativeHeapFreeSize(), Debug.getNativeHeapSize())

    fun storageInfo(): Info = statFs(context.filesDir.path)

    fun cacheInfo(): Info = statFs(context.cacheDir.path)

    /** The JVM heap this process may still grow into, out of its limit. */
    fun swapInfo(): Info {
        val runtime = Runtime.getRuntime()
        return Info(runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory(), runtime.maxMemory())
    }

    private fun statFs(path: String): Info =
        runCatching { StatFs(path).let { Info(it.availableBytes, it.totalBytes) } }.getOrElse { Info(0, 0) }
}
