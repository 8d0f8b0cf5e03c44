package com.ixdezo.tv.tracer

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** The tracers of the app's flows, from the registered OpenTelemetry. */
object TracerSources {
    fun splashTracer(): Tracer = GlobalOpenTelemetry.getTracer("SplashFlow")
    fun epgGridTracer(): Tracer = GlobalOpenTelemetry.getTracer("EpgGridFlow")
    fun mainFlowTracer(): Tracer = GlobalOpenTelemetry.getTracer("MainFlow")
}
