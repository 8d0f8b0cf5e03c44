package app.player.seek

/**
 * The seek bar the controller drives: progress of the position, buffer and live edge (scaled to
 * Int.MAX_VALUE), the position and length texts, the play state, seek mode and the live buttons.
 */
interface SeekView {
    fun setSeekProgress(progress: Int)
    fun setBufferProgress(progress: Int)
    fun setLiveEdgeProgress(progress: Int)
    fun setPositionText(text: String)
    fun setDurationText(text: String)
    fun setPlaying(playing: Boolean)
    fun setSeekMode(seeking: Boolean)
    fun setLiveButtons(beyondTolerance: Boolean, full: Boolean)
}

/** Told each time the seek position moves: whether a seek is going on and the position (ms). */
fun interface SeekListener {
    fun onPositionChanged(seeking: Boolean, position: Long)
}
