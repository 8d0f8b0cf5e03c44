/*
 * Defines the tracing events of a content load: create, start, completion and error. Only
 * completion and error are marked important. LoadStarted stores its content area id as an
 * attribute.
 */
package app.tracing

sealed class LoadEvent(
    override val name: String,
    private val isImportant: Boolean = false,
    override val attributes: MutableMap<String, String> = mutableMapOf()
) : TracingEvent {
    override fun isImportant(): Boolean = isImportant

    object CreateEvent : LoadEvent(name = "Create")

    data class LoadStarted(
        val contentAreaId: String
    ) : LoadEvent(name = "LoadStarted") {
        init {
            attributes[TraceAttributes.CONTENT_AREA_ID] = contentAreaId
        }
    }

    object LoadCompletedEvent : LoadEvent(name = "LoadCompleted", isImportant = true)

    object LoadErrorEvent : LoadEvent(name = "LoadError", isImportant = true)
}
