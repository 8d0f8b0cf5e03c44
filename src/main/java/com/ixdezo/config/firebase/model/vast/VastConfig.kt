package com.ixdezo.config.firebase.model.vast

/** One VAST ad configuration of remote "vast_config". */
data class VastConfig(val enabled: Boolean = false)
