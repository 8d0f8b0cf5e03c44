package noop

import app.tracing.AppFlowTracer
import app.tracing.TracingEvent

/** The tracer of a flow whose tracing is off: it records nothing. */
class NoOpFlowTracer(val name: String) : AppFlowTracer {
    override fun start() = Unit

    override fun end() = Unit

    override fun onEvent(event: TracingEvent) = Unit
}
