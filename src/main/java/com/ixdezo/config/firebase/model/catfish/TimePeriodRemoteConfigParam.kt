package com.ixdezo.config.firebase.model.catfish

/** A period as remote config writes it: a unit name ("MINUTE", "HOUR", "DAY") and a count. */
data class TimePeriodRemoteConfigParam(val unit: String, val value: Int)
