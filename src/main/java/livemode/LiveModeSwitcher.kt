package livemode

/** Plays the channel live, or its programme from a moment (ms since the epoch; -1: the programme's start). */
interface LiveModeSwitcher {
    fun switchToLive()
    fun switchToStartOver(positionTimestamp: Long, playWhenReady: Boolean)
}
