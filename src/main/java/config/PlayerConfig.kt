package config

/** How the player adapts, buffers and plays live streams; built by a PlayerConfigProvider. */
data class PlayerConfig(
    val adaptationConfig: AdaptationConfig,
    val liveConfig: LiveConfig,
    val bufferConfig: BufferConfig,
)

/**
 * Bitrate adaptation: the bandwidth meter starts from initialBitrate; initialMinimumBitrate feeds
 * the adaptive track selection factory.
 */
data class AdaptationConfig(
    val initialBitrate: Int,
    val initialMinimumBitrate: Int,
    val maximumBitrate: Int,
    val adaptToBandwidth: Boolean,
    val adaptToBuffer: Boolean,
    val experimentalConfig: Boolean = false,
    val resetToInitialBitrate: Boolean = false,
    val experimentalAdaptationConfig: ExperimentalAdaptationConfig = ExperimentalAdaptationConfig(),
)

/** Settings of the experimental adaptation; none are set yet. */
class ExperimentalAdaptationConfig {
    override fun toString() = "ExperimentalAdaptationConfig()"
}

/** How far behind the live edge live playback stays (a fraction of the live window); null: player default. */
data class LiveConfig(val liveEdgeOffset: Double? = null)

data class BufferConfig(
    val videoBufferConfig: BufferMediaTypeConfig,
    val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int,
)

/** Buffer sizes of one media type, in ms (the maximum at least the minimum unless set); a back buffer of 0 keeps the load control's own. */
data class BufferMediaTypeConfig(
    val minimumBufferMs: Int = 50_000,
    val maximumBufferMs: Int = minimumBufferMs,
    val backBufferDurationMs: Int = 0,
    val prioritizeTimeOverSizeThresholds: Boolean = false,
)
