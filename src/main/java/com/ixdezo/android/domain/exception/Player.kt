package com.ixdezo.android.domain.exception

/** Failures of the player itself. */
sealed class Player(message: String? = null) : Failure(message) {
    /** The stream has no audio track the player can play. */
    class NoAudioTracksError(message: String? = null) : Player(message)
}
