package model

/**
 * The video qualities the player offers. value is the nominal height a quality is chosen by;
 * heightRange holds the track heights that count as it. AUTO leaves the choice to the player.
 */
enum class VideoResolution(val value: Int, val label: String, val heightRange: IntRange) {
    AUTO(0, "AUTO", IntRange.EMPTY),
    SD_480(480, "480p", 1..539),
    SQH_576(576, "576p", 540..719),
    HD_720(720, "720p", 720..1079),
    FULL_HD_1080(1080, "1080p", 1080..2159),
    HIGH_4K(2160, "4K", 2160..Int.MAX_VALUE);

    companion object {
        /** The quality of a track of the given height; AUTO when no quality holds it. */
        fun fromHeight(height: Int): VideoResolution = entries.firstOrNull { height in it.heightRange } ?: AUTO

        /** The quality chosen by value; a value that is no quality's is read as a height. */
        fun fromValue(value: Int): VideoResolution = entries.firstOrNull { it.value == value } ?: fromHeight(value)
    }
}

/** Whether resolution is the selected one; a negative selection means AUTO. */
fun isSelectedResolution(resolution: VideoResolution, selected: Int): Boolean =
    if (selected < 0) resolution == VideoResolution.AUTO else resolution == VideoResolution.fromValue(selected)
