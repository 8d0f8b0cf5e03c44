package tracing.span

import app.logging.Logger
import app.tracing.AnalyticsUpdateEvent
import app.tracing.AppFlowTracer
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.Tracer

class AnalyticsSpan(
    private val spanName: String,
    private val tracer: Tracer
) : AppFlowTracer {

    private var span: Span? = null

    /**
     * start() replaces any held span. The log line appears only when b() on the old span returns
     * true.
     */
    override fun start() {
        if (span?.isRecording() == true) {
            logToAppTracer("$spanName terminated previous span")
        }
        span = tracer.spanBuilder(spanName).startSpan()
    }

    override fun end() {
        // A repeated or early end() only logs, so calling it twice is harmless.
        if (span == null) {
            logToAppTracer("$spanName not started, ignore call end() ")
            return
        }
        span?.end()
        span = null
    }

    override fun onEvent(event: AnalyticsUpdateEvent) {
        // Events outside a start/end pair are dropped with a log, not buffered.
        if (span == null) {
            logToAppTracer("Span $spanName not started: ignore event ${event.name}")
            return
        }
        // Attributes are attached before the event name is recorded. A terminating event is
        // recorded first, then ends the span.
        addAttributes(event)
        span?.addEvent(event.name)
        if (event.isTerminatingEvent()) {
            logToAppTracer("Span ended by terminate Event ${event.name}")
            end()
        }
    }

    private fun logToAppTracer(text: String) {
        Logger.tag("APP_TRACER").log(text)
    }

    private fun addAttributes(event: AnalyticsUpdateEvent) {
        for (attribute in event.attributes) {
            span?.setAttribute(attribute.key, attribute.value)
        }
    }
}
