package app.tracing

/** Traces one app flow (splash, EPG grid, main): a span from start() to end() with the flow's events in it. */
interface AppFlowTracer {
    fun start()

    fun end()

    /** Records the event in the running span; an important event ends the span. */
    fun onEvent(event: TracingEvent)

    /** The same, under the name the EPG's screens call. */
    fun trace(event: TracingEvent) = onEvent(event)
}
