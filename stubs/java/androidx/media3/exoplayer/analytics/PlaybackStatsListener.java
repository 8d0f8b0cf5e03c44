// Stand-in for Media3 (androidx.media3.exoplayer.analytics.PlaybackStatsListener): counts the
// state changes of a playback and hands its PlaybackStats to the callback when it ends.
package androidx.media3.exoplayer.analytics;

public final class PlaybackStatsListener implements AnalyticsListener {
    public interface Callback {
        void onPlaybackStatsReady(AnalyticsListener.EventTime eventTime, PlaybackStats playbackStats);
    }

    private final Callback callback;
    private int stateChanges;

    public PlaybackStatsListener(boolean keepHistory, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        stateChanges++;
        if (state == 4 && callback != null) {
            callback.onPlaybackStatsReady(eventTime, new PlaybackStats(stateChanges));
            stateChanges = 0;
        }
    }
}
