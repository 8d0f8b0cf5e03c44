package app.tracing

/** An event recorded in a flow's span, with the attributes set on the span before it. */
interface TracingEvent {
    val name: String
    val attributes: MutableMap<String, String>

    /** True for an event that ends its flow (completion, error). */
    fun isImportant(): Boolean
}
