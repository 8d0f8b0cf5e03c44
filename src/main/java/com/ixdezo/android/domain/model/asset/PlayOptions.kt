package com.ixdezo.android.domain.model.asset

/** What the play button of an event plays: its channel, the event itself, its trailer, or nothing. */
enum class PlayOptions { CHANNEL, MAIN, TRAILER, NOTHING, UNKNOWN }
