/*
 * Drives one OpenTelemetry span at a time under a fixed name for the app's flow tracer. start
 * opens the span, onEvent records each event's attributes and name on it, and end or an important
 * event closes it. Calls made while no span is open are only logged under the "APP_TRACER" tag.
 */
package tracing.span

import timber.log.Timber
import app.tracing.TracingEvent
import app.tracing.AppFlowTracer
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.Tracer

class AnalyticsSpan(
    private val spanName: String,
    private val tracer: Tracer
) : AppFlowTracer {

    /**
     * Null means no span is open; end() resets it to null, so later events and end calls are
     * ignored.
     */
    private var span: Span? = null

    /**
     * start() replaces any held span. An old span that is still recording (isRecording()) is
     * logged and ended first.
     */
    override fun start() {
        if (span?.isRecording() == true) {
            logToAppTracer("$spanName terminated previous span")
            span?.end()
        }
        span = tracer.spanBuilder(spanName).startSpan()
    }

    override fun end() {
        if (span == null) {
            logToAppTracer("$spanName not started, ignore call end() ")
            return
        }
        span?.end()
        span = null
    }

    override fun onEvent(event: TracingEvent) {
        if (span == null) {
            logToAppTracer("Span $spanName not started: ignore event ${event.name}")
            return
        }
        // Attributes are set on the span, not on the event, so a key repeated by a later event
        // replaces the earlier value.
        addAttributes(event)
        span?.addEvent(event.name)
        if (event.isImportant()) {
            logToAppTracer("Span ended by terminate Event ${event.name}")
            end()
        }
    }

    private fun logToAppTracer(text: String) {
        Timber.tag("APP_TRACER").d(text)
    }

    private fun addAttributes(event: TracingEvent) {
        for (attribute in event.attributes) {
            span?.setAttribute(attribute.key, attribute.value)
        }
    }
}
