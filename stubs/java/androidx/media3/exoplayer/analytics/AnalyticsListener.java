// Stand-in for Media3 (androidx.media3.exoplayer.analytics.AnalyticsListener): the player's
// analytics events, each with the EventTime it happened at. Also called as B1.c_2 (pointed here),
// whose a_2 is EventTime.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public interface AnalyticsListener {
    /**
     * Holds only the position and the buffered duration, while Media3's EventTime also carries the
     * realtime, the timelines, window indices and media period ids.
     */
    final class EventTime {
        public final long currentPlaybackPositionMs;
        public final long totalBufferedDurationMs;

        public EventTime(long currentPlaybackPositionMs, long totalBufferedDurationMs) {
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }
    }

    default void onPlaybackStateChanged(EventTime eventTime, int state) {}
    default void onTimelineChanged(EventTime eventTime, int reason) {}
    default void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {}
    default void onPlayerError(EventTime eventTime, PlaybackException error) {}
    default void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}
    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}
    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs,
            long initializationDurationMs) {}
}
