package errorlog

/**
 * An entry for the app's remote error log.
 */
data class LogEntry(
    val code: String,
    val message: String,
    val isFatal: Boolean,
    val level: String,
)

/**
 * Where entries for the remote error log go.
 */
fun interface LogSink {
    fun log(entry: LogEntry)
}
