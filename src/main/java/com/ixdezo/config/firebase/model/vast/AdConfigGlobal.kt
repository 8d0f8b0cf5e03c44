package com.ixdezo.config.firebase.model.vast

/** Remote "vast_config": every VAST ad configuration; only enabled ones are used. */
data class AdConfigGlobal(val configs: List<VastConfig>? = null)
