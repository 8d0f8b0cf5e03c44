/*
 * Keeps one growing text log in a Preferences DataStore file, putting each timestamped entry in
 * front of the earlier text. It exposes the log as a Flow that emits only when the stored text
 * changes. Reads and writes run on the IO dispatcher, and clearing replaces the text with an empty
 * string.
 */
package com.ixdezo.tv.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * A class for logging messages to Data Store.
 */
class UserLogger(private val context: Context) {
    /**
     * All reads and writes go to the DataStore file named user_logs, under the single key logs.
     */
    private val Context.dataStore: DataStore<androidx.datastore.preferences.core.Preferences> by preferencesDataStore(name = "user_logs")
    private val logsKey = stringPreferencesKey("logs")

    private fun formatDate(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    private fun resolveDataStore(context: Context) = context.dataStore

    /**
     * A missing key reads as an empty string, and distinctUntilChanged stops re-emission when an
     * update leaves the log text unchanged.
     */
    private val logsFlow: Flow<String> = resolveDataStore(context).data
        .map { it[logsKey] ?: "" }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    private suspend fun saveLogs(logs: String) {
        withContext(Dispatchers.IO) {
            resolveDataStore(context).edit { prefs -> prefs[logsKey] = logs }
        }
    }

    /**
     * Add a log entry to the logs.
     *
     * @param message The message to log.
     */
    suspend fun addLog(message: String) {
        val currentDate = formatDate()
        withContext(Dispatchers.IO) {
            // Reading and writing inside one edit block makes the prepend an atomic
            // read-modify-write, so concurrent addLog calls do not lose entries.
            resolveDataStore(context).edit { prefs ->
                val oldLog = prefs[logsKey] ?: ""
                // For example, with old text A, logging B stores the time, " : B", a newline, then
                // " old logA", so the newest entry comes first.
                val newLog = "$currentDate : $message\n old log$oldLog"
                prefs[logsKey] = newLog
            }
        }
        Logger.debug("UserLogger,  ${formatDate()} : $message")
    }

    /**
     * Clear all logs.
     */
    suspend fun clearLogs() {
        saveLogs("")
    }

    /**
     * Get the logs as a Flow.
     *
     * @return A Flow containing the logs.
     */
    fun getLogs(): Flow<String> = logsFlow
}
