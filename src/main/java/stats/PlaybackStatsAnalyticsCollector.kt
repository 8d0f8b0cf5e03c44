package stats

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger

/** The event logger of configured players, reading track info from their shared track selector. */
class PlaybackStatsAnalyticsCollector(trackSelector: DefaultTrackSelector) : EventLogger(trackSelector)
