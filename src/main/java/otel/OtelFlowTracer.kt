package otel

import app.tracing.AppFlowTracer
import app.tracing.TracingEvent
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.Tracer

/** Traces a flow as one OpenTelemetry span named after it; an event outside a running span starts one. */
class OtelFlowTracer(private val name: String, private val tracer: Tracer) : AppFlowTracer {
    private var span: Span? = null

    override fun start() {
        span?.end()
        span = tracer.spanBuilder(name).startSpan()
    }

    override fun end() {
        span?.end()
        span = null
    }

    override fun onEvent(event: TracingEvent) {
        val current = span ?: tracer.spanBuilder(name).startSpan().also { span = it }
        event.attributes.forEach { (key, value) -> current.setAttribute(key, value) }
        current.addEvent(event.name)
        if (event.isImportant()) end()
    }
}
