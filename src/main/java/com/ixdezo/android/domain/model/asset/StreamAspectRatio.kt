package com.ixdezo.android.domain.model.asset

/** The shape of a stream's picture, NOT_DEFINED when the backend does not say. */
enum class StreamAspectRatio { NOT_DEFINED, RATIO_16_9, RATIO_4_3 }
