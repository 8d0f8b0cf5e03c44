/*
 * Reads total RAM through ActivityManager and caches, once per process, whether it is under 1.1
 * GB.
 */
package com.ixdezo.tv.util

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.getSystemService

private var lowRamCache: Boolean? = null

fun Context.getTotalMemory(divisor: Long): Float? {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager = getSystemService<ActivityManager>() ?: return null
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.totalMem / divisor.toFloat()
}

fun Context.isLowRamDevice(): Boolean {
    if (lowRamCache == null) {
        // If ActivityManager is unavailable, the size counts as 0 GB, so the device is treated as
        // low-RAM.
        val gb = getTotalMemory(1024 * 1024 * 1024.toLong()) ?: 0f
        lowRamCache = gb < 1.1f
    }
    return lowRamCache ?: true
}
