package com.ixdezo.android.data.network.elasticsearch

/** One log document for the log service. */
sealed class LogEntry(val level: String, val tag: String, val message: String) {
    /** A plain message; the tag carries the level name the app's loggers pass. */
    class Basic(body: String, tag: String) : LogEntry(tag, tag, body)

    class Detailed(tag: String, val subject: String, level: String, body: String) :
        LogEntry(level, tag, body)

    /** A failed backend call: the error code, its message and the called url. */
    class ApiError(val code: String, message: String, val url: String) :
        LogEntry("ERROR", "api_error", message)
}
