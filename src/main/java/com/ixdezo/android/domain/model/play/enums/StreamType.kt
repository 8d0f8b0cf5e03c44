package com.ixdezo.android.domain.model.play.enums

/** Which stream of an asset is played: the asset itself or its trailer. */
enum class StreamType { Video, Trailer }
