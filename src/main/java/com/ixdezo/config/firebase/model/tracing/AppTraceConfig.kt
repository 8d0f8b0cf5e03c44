package com.ixdezo.config.firebase.model.tracing

/** Remote "app_tracing_config" (read by the flow tracer): which app flows are traced. */
data class AppTraceConfig(
    val splashFlow: Boolean = false,
    val epgGridFlow: Boolean = false,
    val mainFlow: Boolean = false,
)
