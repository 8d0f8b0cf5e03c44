package com.ixdezo.android.domain.model.play.config

/** The playback options a stream is played with (the live screen adds its own to them). */
data class PlaybackConfig(val options: List<Any> = emptyList(), val subtitleId: String? = null, val height: Int? = null, val audioName: String? = null, val qualityName: String? = null)
