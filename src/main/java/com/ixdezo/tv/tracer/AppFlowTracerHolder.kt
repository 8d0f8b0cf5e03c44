/*
 * Hands out one flow tracer each for the splash, EPG grid and main flows, each built lazily on
 * first request. If that flow's tracing feature flag is on, tracing setup runs once and an
 * OpenTelemetry-backed tracer wraps the flow's Tracer. Otherwise a no-op tracer with the same name
 * is returned.
 */
package com.ixdezo.tv.tracer

import config.TracerComponent
import io.opentelemetry.api.trace.Tracer
import noop.NoOpFlowTracer
import otel.OtelFlowTracer
import app.tracing.AppFlowTracer as FlowTracer

object AppFlowTracerHolder {

    private val component = TracerComponent()

    private fun createTracer(
        name: String,
        isEnabled: () -> Boolean,
        getTracer: () -> Tracer
    ): FlowTracer {
        // The flag is read only here, on first access, so its value then fixes the tracer type for
        // the life of this object.
        return if (isEnabled()) {
            // Setup runs before getTracer() is called, so the flow's Tracer is fetched only after
            // initialization.
            initializeOnce()
            OtelFlowTracer(name, getTracer())
        } else {
            NoOpFlowTracer(name)
        }
    }

    /**
     * Shared by all three lazy tracers, so only the first enabled one to be built triggers
     * TracerInitializer.
     */
    private var tracerInitialized = false

    private fun initializeOnce() {
        if (!tracerInitialized) {
            TracerInitializer().initialize()
            tracerInitialized = true
        }
    }

    private val splashTracerLazy by lazy {
        createTracer(
            name = "SplashFlow",
            isEnabled = { component.featureFlags().tracing().splash },
            getTracer = TracerSources::splashTracer
        )
    }

    private val epgGridTracerLazy by lazy {
        createTracer(
            name = "EpgGridFlow",
            isEnabled = { component.featureFlags().tracing().epgGrid },
            getTracer = TracerSources::epgGridTracer
        )
    }

    private val mainFlowTracerLazy by lazy {
        createTracer(
            name = "MainFlow",
            isEnabled = { component.featureFlags().tracing().mainFlow },
            getTracer = TracerSources::mainFlowTracer
        )
    }

    fun getEpgGridTracer(): FlowTracer = epgGridTracerLazy
    fun getMainFlowTracer(): FlowTracer = mainFlowTracerLazy
    fun getSplashTracer(): FlowTracer = splashTracerLazy
}
