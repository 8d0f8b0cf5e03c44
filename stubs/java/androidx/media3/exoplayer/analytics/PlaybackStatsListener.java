// Stand-in for Media3 (androidx.media3.exoplayer.analytics.PlaybackStatsListener): follows the
// state changes, errors and bandwidth estimates of a playback (times from the system clock) and
// hands its PlaybackStats to the callback when it ends.
package androidx.media3.exoplayer.analytics;

import android.os.SystemClock;
import androidx.media3.common.PlaybackException;

public final class PlaybackStatsListener implements AnalyticsListener {
    public interface Callback {
        void onPlaybackStatsReady(AnalyticsListener.EventTime eventTime, PlaybackStats playbackStats);
    }

    private final Callback callback;
    private int stateChanges;
    private int lastState = 1;
    private long startedAtMs = -1;
    private long joinTimeMs;
    private long readySinceMs = -1;
    private long playTimeMs;
    private int rebuffers;
    private int errors;
    private long bandwidthSum;
    private int bandwidthCount;

    /**
     * keepHistory is ignored, so no state or event history is kept, unlike Media3, where it turns
     * that history on.
     */
    public PlaybackStatsListener(boolean keepHistory, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        long now = SystemClock.elapsedRealtime();
        stateChanges++;
        if (state == 2 && startedAtMs < 0) startedAtMs = now;
        if (state == 2 && lastState == 3) rebuffers++;
        if (state == 3 && joinTimeMs == 0 && startedAtMs >= 0) joinTimeMs = now - startedAtMs;
        if (readySinceMs >= 0 && state != 3) { playTimeMs += now - readySinceMs; readySinceMs = -1; }
        if (state == 3 && readySinceMs < 0) readySinceMs = now;
        lastState = state;
        if (state == 4 && callback != null) {
            long meanBandwidth = bandwidthCount == 0 ? 0 : bandwidthSum / bandwidthCount;
            // Every error counts as fatal and the non-fatal count is always 0, while Media3 also
            // tallies non-fatal load and decoder errors.
            callback.onPlaybackStatsReady(eventTime,
                    new PlaybackStats(stateChanges, joinTimeMs, playTimeMs, rebuffers, errors, 0, meanBandwidth));
            stateChanges = 0; startedAtMs = -1; joinTimeMs = 0; playTimeMs = 0; rebuffers = 0; errors = 0;
            bandwidthSum = 0; bandwidthCount = 0;
        }
    }

    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        errors++;
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        bandwidthSum += bitrateEstimate;
        bandwidthCount++;
    }
}
