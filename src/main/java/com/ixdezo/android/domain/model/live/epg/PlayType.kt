package com.ixdezo.android.domain.model.live.epg

/** What a stream or a program plays: a recording, the live broadcast, silence (no picture), or an ad. */
enum class PlayType { VIDEO, LIVE, SILENCE, AD }
