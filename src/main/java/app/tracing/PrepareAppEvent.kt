/*
 * Defines the tracing events of app preparation: start, retry, completion and error. Only
 * completion and error are marked important, and none sets attributes when it is created.
 */
package app.tracing

sealed class PrepareAppEvent(
    override val name: String,
    private val isImportant: Boolean = false,
    override val attributes: MutableMap<String, String> = mutableMapOf()
) : TracingEvent {
    override fun isImportant(): Boolean = isImportant

    object PrepareAppStartEvent : PrepareAppEvent(name = "PrepareAppStart")

    object PrepareAppCompletedEvent : PrepareAppEvent(name = "PrepareAppCompleted", isImportant = true)

    object PrepareAppErrorEvent : PrepareAppEvent(name = "PrepareAppError", isImportant = true)

    object PrepareAppRetryEvent : PrepareAppEvent(name = "PrepareAppRetry")
}
