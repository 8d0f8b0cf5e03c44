package com.ixdezo.config.firebase.model.tracing

/** Remote "app_tracing_config" (read by the flow tracer). */
class AppTraceConfig
