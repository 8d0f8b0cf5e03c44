package model

/** A variant stream of a playable: its url, audio language, video height and bandwidth (bit/s). */
data class PlaybackTrack(
    val url: String,
    val languageId: String,
    val resolution: Int,
    val bandwidth: Long,
) {
    /** Whether this track is of the quality chosen by resolution (a quality value or a height). */
    fun matchesResolution(resolution: Int): Boolean =
        VideoResolution.fromHeight(this.resolution) == VideoResolution.fromValue(resolution)
}
