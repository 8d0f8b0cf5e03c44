package app.ads.playback

/** Something that reports a player's ad playback events and must be released with it. */
interface GalveZoHost {
    fun release()
}
