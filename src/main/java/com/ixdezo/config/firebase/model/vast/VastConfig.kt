package com.ixdezo.config.firebase.model.vast

/** One VAST ad configuration of remote "vast_config": whether it is on, when its ads play, its mid-roll part. */
data class VastConfig(val enabled: Boolean = false, val trigger: Trigger = Trigger(), val md: MdConfig? = null, val pattern: Pattern? = null)
