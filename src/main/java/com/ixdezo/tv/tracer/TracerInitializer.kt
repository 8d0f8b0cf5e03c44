package com.ixdezo.tv.tracer

import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.trace.SdkTracerProvider

/** Sets up the app's OpenTelemetry: spans end up as performance traces. */
class TracerInitializer {
    fun initialize() {
        OpenTelemetrySdk.builder()
            .setTracerProvider(SdkTracerProvider.builder().addSpanProcessor(FPerfSpanProcessor()).build())
            .buildAndRegisterGlobal()
    }
}
