/*
 * Wraps one PlaybackStats given to map and derives each metric on call, so all getters read the
 * same stats; toString joins them into one line.
 */
package stats

import androidx.media3.exoplayer.analytics.PlaybackStats

/**
 * The metrics reported for one playback, read from its PlaybackStats: times in ms, rates per hour
 * of playing, bandwidth in kbit/s.
 */
class PlaybackStatsMapper private constructor(private val stats: PlaybackStats) {

    fun startupVideo(): Long = stats.joinTimeMs

    /** Play time in seconds. */
    fun playDuration(): Long = stats.totalPlayTimeMs / 1000

    fun rateBuffer(): Long = perHour(stats.rebufferCount.toLong())

    fun fatalErrorRate(): Long = perHour(stats.fatalErrorCount.toLong())

    fun errorRate(): Long = perHour((stats.fatalErrorCount + stats.nonFatalErrorCount).toLong())

    fun rateDroppedFrame(): Long = perHour(stats.droppedFrames)

    fun meanBandwidth(): Long = stats.meanBandwidth / 1000

    fun startupResolution(): String = if (stats.startupVideoHeight > 0) "${stats.startupVideoHeight}p" else "unknown"

    /**
     * Scales a count to a rate per hour of play: 3 rebuffers in 1,800,000 ms give 3 × 3,600,000 /
     * 1,800,000 = 6; with no play time the rate is 0 instead of a division by zero, and integer
     * division rounds down.
     */
    private fun perHour(count: Long): Long =
        if (stats.totalPlayTimeMs <= 0) 0 else count * 3_600_000 / stats.totalPlayTimeMs

    override fun toString() =
        "PlaybackStats(startup=${startupVideo()}, play=${playDuration()}s, buffer=${rateBuffer()}/h, " +
            "errors=${errorRate()}/h, fatal=${fatalErrorRate()}/h, dropped=${rateDroppedFrame()}/h, " +
            "bandwidth=${meanBandwidth()}kbps, resolution=${startupResolution()})"

    companion object {
        fun map(playbackStats: PlaybackStats): PlaybackStatsMapper = PlaybackStatsMapper(playbackStats)
    }
}
