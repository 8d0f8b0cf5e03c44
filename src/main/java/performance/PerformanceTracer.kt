package performance

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** Hands out the OpenTelemetry tracers the app's flow traces run on. */
object PerformanceTracer {
    fun startTrace(name: String): Tracer? = GlobalOpenTelemetry.getTracer(name)

    /** A trace of one screen: its tracer carries the screen next to the trace name. */
    fun startScreenTrace(name: String, screen: String): Tracer? = GlobalOpenTelemetry.getTracer(name, screen)
}
