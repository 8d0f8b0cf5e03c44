package com.ixdezo.android.domain.model.play

/** The player's state sent with a saved playback position; the name is sent as "state". */
enum class LastLocationPlayerStatus { PLAYING, PAUSED, STOPPED, FINISHED }
