package player

/** Starts and pauses the content player (the ad flow pauses it while an ad plays). */
interface PlayerControl {
    fun start()

    fun pause()
}
