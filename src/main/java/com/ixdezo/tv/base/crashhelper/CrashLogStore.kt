package com.ixdezo.tv.base.crashhelper

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps crash-log entities as JSON in their own preferences file, one entry a key, so that what
 * the app was doing survives a crash and can be reported afterwards.
 */
class CrashLogStore(context: Context) {
    private val preferences = context.getSharedPreferences("crash_log_store", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The stored entity, or [default]'s when none is stored or the stored text no longer reads.
     */
    fun <T> getLogEntity(key: String, default: () -> T, type: Class<T>): T =
        preferences.getString(key, null)
            ?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }
            ?: default()

    fun saveLogEntity(key: String, entity: Any) {
        preferences.edit().putString(key, gson.toJson(entity)).apply()
    }
}
