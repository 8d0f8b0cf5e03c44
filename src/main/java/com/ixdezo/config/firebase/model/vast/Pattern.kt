package com.ixdezo.config.firebase.model.vast

/** An ad url's template and the values put for its placeholders ("{adid}", "{uid}", ...). */
data class Pattern(val templateUrl: String? = null, val templateValue: MutableMap<String, String>? = null)

/** The trigger values every VAST configuration falls back to where its own are unset (0). */
data class TriggerGlobal(val startOffset: Long = 0, val minInterval: Long = 0, val bufferTime: Int = 0, val bandwidth: Int = 0, val type: Int = 0)

/** Devices (by model) and users (by uuid) that get no ads. */
data class GlobalExclude(val listDevice: List<String> = emptyList(), val excludeUuid: List<String> = emptyList())
