package com.ixdezo.config.firebase.model.tracing

/** Remote "app_tracing_config": whether app flows are traced, and the traced flows' names. */
data class AppTraceConfig(
    val enabled: Boolean = false,
    val flows: List<String> = emptyList()
)
