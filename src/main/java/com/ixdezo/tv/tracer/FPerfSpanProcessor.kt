/*
 * Mirrors each OpenTelemetry span as a Firebase Performance trace named after the span. The trace
 * starts with the span, gets the span's attributes copied onto it, and stops when the span ends.
 */
package com.ixdezo.tv.tracer

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.trace.ReadWriteSpan
import io.opentelemetry.sdk.trace.ReadableSpan
import io.opentelemetry.sdk.trace.SpanProcessor
import java.util.concurrent.ConcurrentHashMap

class FPerfSpanProcessor : SpanProcessor {
    /**
     * Keyed by span so onEnd stops the same Trace that onStart began for it. Spans start and end
     * on any thread.
     */
    private val traces = ConcurrentHashMap<ReadableSpan, Trace>()

    override fun onStart(parentContext: Context?, span: ReadWriteSpan) {
        val trace = FirebasePerformance.getInstance().newTrace(span.name)
        traces[span] = trace
        trace.start()
    }

    /**
     * Returning true makes the SDK call onStart, which creates every trace.
     */
    override fun isStartRequired() = true

    override fun onEnd(span: ReadableSpan) {
        traces[span]?.run {
            writeAttributes(this, span)
            stop()
        }

        // Removed even when no trace was found, so ended spans never stay in the map.
        traces.remove(span)
    }

    override fun isEndRequired() = true

    private fun writeAttributes(trace: Trace, span: ReadableSpan) {
        // Every value is stored as its toString() text.
        span.toSpanData()?.attributes?.forEach { key, value ->
            trace.putAttribute(toMetricName(key.key), value.toString())
        }
    }

    /**
     * For example, "http.method" becomes "http_method".
     */
    private fun toMetricName(attributeName: String): String = attributeName.replace(".", "_")
}
