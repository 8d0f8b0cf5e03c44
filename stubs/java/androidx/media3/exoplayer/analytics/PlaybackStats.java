// Stand-in for Media3 (androidx.media3.exoplayer.analytics.PlaybackStats): the stats of one
// playback, here its state changes counted by the listener.
package androidx.media3.exoplayer.analytics;

public final class PlaybackStats {
    public final int playbackStateChanges;

    public PlaybackStats(int playbackStateChanges) {
        this.playbackStateChanges = playbackStateChanges;
    }
}
