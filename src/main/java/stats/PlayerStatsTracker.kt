package stats

/** Receives the stats of each finished playback. */
interface PlayerStatsTracker {
    fun trackEvent(playbackStatsEvent: PlaybackStatsMapper)
}
