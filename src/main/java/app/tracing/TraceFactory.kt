package app.tracing

import performance.PerformanceTracer
import io.opentelemetry.api.trace.Tracer as Trace2

/**
 * Factory for creating Trace2 instances.
 */
object TraceFactory {
    
    /**
     * Creates a basic trace with the given name.
     */
    fun createTrace(name: String): Trace2 = createCustomTrace(name, null)
    
    /**
     * Creates a custom trace with the given name and, if set, a screen value.
     */
    fun createCustomTrace(name: String, screen: String?): Trace2 {
        // With no screen a plain trace is started. Otherwise a screen trace is started.
        return if (screen == null) {
            // The !! throws if the tracer returns null. FlowTracingGate catches this and turns it
            // into a null flow.
            PerformanceTracer.startTrace(name)!!
        } else {
            PerformanceTracer.startScreenTrace(name, screen)!!
        }
    }
    
    /**
     * Creates a trace specifically for EPG Grid flow.
     */
    fun createEpgGridTrace(): Trace2 = createTrace("EpgGridFlow")
    
    /**
     * Creates a trace specifically for Main flow.
     */
    fun createMainTrace(): Trace2 = createTrace("MainFlow")
    
    /**
     * Creates a trace specifically for Splash flow.
     */
    fun createSplashTrace(): Trace2 = createTrace("SplashFlow")
}
