// Stand-in for Media3 (androidx.media3.exoplayer.analytics.PlaybackStats): the stats of one
// playback as the listener saw them (state changes, join and play time, rebuffers, errors,
// bandwidth estimates); nothing is decoded here, so dropped frames and the video height stay 0.
package androidx.media3.exoplayer.analytics;

public final class PlaybackStats {
    public final int playbackStateChanges;
    public final long joinTimeMs;
    public final long totalPlayTimeMs;
    public final int rebufferCount;
    public final int fatalErrorCount;
    public final int nonFatalErrorCount;
    public final long droppedFrames;
    public final long meanBandwidth;
    public final int startupVideoHeight;

    public PlaybackStats(int playbackStateChanges) {
        this(playbackStateChanges, 0, 0, 0, 0, 0, 0);
    }

    public PlaybackStats(int playbackStateChanges, long joinTimeMs, long totalPlayTimeMs, int rebufferCount,
            int fatalErrorCount, int nonFatalErrorCount, long meanBandwidth) {
        this.playbackStateChanges = playbackStateChanges;
        this.joinTimeMs = joinTimeMs;
        this.totalPlayTimeMs = totalPlayTimeMs;
        this.rebufferCount = rebufferCount;
        this.fatalErrorCount = fatalErrorCount;
        this.nonFatalErrorCount = nonFatalErrorCount;
        this.droppedFrames = 0;
        this.meanBandwidth = meanBandwidth;
        this.startupVideoHeight = 0;
    }
}
