package com.ixdezo.config.firebase.model.vast

/** Remote "vast_config": every VAST ad configuration; only enabled ones are used. */
data class AdConfigGlobal(
    val configs: List<VastConfig>? = null,
    val globalTrigger: TriggerGlobal? = null,
    val globalPattern: Pattern? = null,
    val globalPatternV2: Pattern? = null,
    val globalMd: MdConfig? = null,
    val globalExclude: GlobalExclude? = null,
)
