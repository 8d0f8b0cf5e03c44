/*
 * Turns each log entry into a flat JSON object for the log service. convert is the only public
 * entry point. It writes the common fields first, then the fields of the entry's kind, then the
 * device and session fields. Each document is stamped with the UTC time at which convert runs.
 */
package app.search

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.ixdezo.android.data.network.elasticsearch.LogEntry
import headers.DeviceSessionInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the log service's document for an entry: its level, tag and message, the time, and the
 * device and session facts read at that moment.
 */
class ElasticSearchDataMapper(private val deviceSessionInfo: DeviceSessionInfo) {

    /**
     * Jackson's ObjectNode keeps keys in insertion order, so fields appear in the order they are
     * put.
     */
    fun convert(entry: LogEntry): ObjectNode = JsonNodeFactory.instance.objectNode().apply {
        put("@timestamp", timestamp())
        put("level", entry.level)
        put("tag", entry.tag)
        put("message", entry.message)
        // Detailed entries add a subject and ApiError entries add a code and a url. Basic entries
        // add nothing beyond the common fields.
        when (entry) {
            is LogEntry.Detailed -> put("subject", entry.subject)
            is LogEntry.ApiError -> put("code", entry.code).put("url", entry.url)
            is LogEntry.Basic -> Unit
        }
        // Every getter is called again for each entry, so nothing is cached between documents.
        with(deviceSessionInfo) {
            put("app_version", getAppVersion())
            put("user_agent", getUserAgent())
            put("device_id", getDeviceId())
            put("connection_type", getConnectionType())
            put("user_type", getUserType())
            put("user_id", getUserId())
            put("profile_id", getProfileId())
            put("session_id", getSessionId())
            put("authenticated", isAuthenticated())
            put("auth_type", getAuthType())
            put("memory_total", getMemoryTotalSize())
            put("memory_free", getMemoryFreeSize())
            put("heap_total", getNativeHeapSize())
            put("heap_free", getDisplaySize())
            put("storage_total", getStorageFreeSize())
            put("storage_free", getVideoSize())
            put("cache_total", getCacheSize())
            put("cache_free", getCpuSize())
            put("swap_total", getSwapSize())
            put("swap_free", getGpuSize())
        }
    }

    /**
     * A new formatter is made for each call, so no formatter instance is shared between calls.
     * Locale.US keeps the digits ASCII, and the UTC zone matches the literal Z suffix.
     */
    private fun timestamp(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
}
