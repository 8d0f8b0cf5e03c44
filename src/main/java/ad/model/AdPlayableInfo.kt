package ad.model

/**
 * An ad to play: its url, whether it is an HLS stream, where to start (ms) and the index of the
 * quality to play it in (negative: AUTO).
 */
data class AdPlayableInfo(
    val url: String,
    val isHls: Boolean = false,
    val startPosition: Long = 0,
    val qualityIndex: Int = -1,
)
