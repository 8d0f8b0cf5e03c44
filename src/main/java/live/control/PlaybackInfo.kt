package live.control

/** The playback a seek controller works on, as far as it asks: whether it plays now. */
interface PlaybackInfo {
    val isPlaying: Boolean
}
