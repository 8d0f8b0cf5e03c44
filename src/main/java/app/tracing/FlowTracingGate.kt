package app.tracing

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.config.firebase.RemoteConfigFacade
import noop.NoOpFlowTracer
import io.opentelemetry.api.trace.Tracer as Trace2
import tracing.span.AnalyticsSpan

/**
 * Provides the tracers of the app flows. Whether a flow is traced is taken from the remote config.
 */
class FlowTracingGate(private val remoteConfig: RemoteConfigFacade) {

    // Set once a flow is created with tracing enabled
    private var tracingEnabled: Boolean = false
    
    // Tracers are created on first access
    private val splashTracer: AppFlowTracer? by lazy { createSplashFlow() }
    /**
     * A lazy value is computed once and kept, null included. A disabled or failed flow is not
     * checked again if the remote config changes later.
     */
    private val epgGridTracer: AppFlowTracer? by lazy { createEpgGridFlow() }
    private val mainTracer: AppFlowTracer? by lazy { createMainFlow() }
    
    /**
     * Creates an AppFlowTracer: a traced one if enabled, otherwise a no-op one.
     * 
     * @param name The name of the tracer
     * @param enabledCheck Function to check if tracing is enabled
     * @param traceFactory Function to create the Trace2 instance (only if enabled)
     * @return AppFlowTracer instance or null on any exception
     */
    private fun createFlow(
        name: String,
        enabledCheck: () -> Boolean,
        traceFactory: () -> Trace2
    ): AppFlowTracer? {
        // Any exception from the config check or the trace factory goes to Crashlytics and gives
        // null, so callers must handle a null tracer.
        return runCatching {
            if (enabledCheck()) {
                // Set before the trace is created, so the flag stays true even if traceFactory
                // then throws.
                enableTracing()
                AnalyticsSpan(name, traceFactory())
            } else {
                // A disabled flow still gets a non-null tracer.
                NoOpFlowTracer(name)
            }
        }.onFailure { exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
        }.getOrNull()
    }

    /**
     * Returns the Splash flow tracer.
     * Flow is traced only if enabled by flag.
     */
    fun getSplashFlow(): AppFlowTracer? = splashTracer

    /**
     * Returns the EPG Grid flow tracer.
     * Flow is traced only if enabled by flag.
     */
    fun getEpgGridFlow(): AppFlowTracer? = epgGridTracer
    @get:JvmName("epgGridFlowTracer") val epgGridFlow: AppFlowTracer? get() = epgGridTracer

    /**
     * Returns the Main flow tracer.
     * Flow is traced only if enabled by flag.
     */
    fun getMainFlow(): AppFlowTracer? = mainTracer

    private fun enableTracing() {
        // This only turns false into true. Nothing in this class turns it back off.
        if (tracingEnabled.not()) {
            tracingEnabled = true
        }
    }

    private fun createSplashFlow(): AppFlowTracer? = runCatching {
        createFlow(
            name = "SplashFlow",
            enabledCheck = { isSplashFlowEnabled() },
            traceFactory = { defaultSplashFlow() }
        )
    }.onFailure { exception ->
        FirebaseCrashlytics.getInstance().recordException(exception)
    }.getOrNull()

    /**
     * Called once per gate, through the lazy splashFlow property.
     */
    private fun isSplashFlowEnabled(): Boolean = remoteConfig.getAppTraceConfig().splashFlow

    private fun defaultSplashFlow(): Trace2 = TraceFactory.createSplashTrace()

    private fun createEpgGridFlow(): AppFlowTracer? = runCatching {
        createFlow(
            name = "EpgGridFlow",
            enabledCheck = { isEpgGridFlowEnabled() },
            traceFactory = { defaultEpgGridFlow() }
        )
    }.onFailure { exception ->
        FirebaseCrashlytics.getInstance().recordException(exception)
    }.getOrNull()

    private fun isEpgGridFlowEnabled(): Boolean = remoteConfig.getAppTraceConfig().epgGridFlow

    private fun defaultEpgGridFlow(): Trace2 = TraceFactory.createEpgGridTrace()

    private fun createMainFlow(): AppFlowTracer? = runCatching {
        createFlow(
            name = "MainFlow",
            enabledCheck = { isMainFlowEnabled() },
            traceFactory = { defaultMainFlow() }
        )
    }.onFailure { exception ->
        FirebaseCrashlytics.getInstance().recordException(exception)
    }.getOrNull()

    private fun isMainFlowEnabled(): Boolean = remoteConfig.getAppTraceConfig().mainFlow

    private fun defaultMainFlow(): Trace2 = TraceFactory.createMainTrace()
}
