// Stand-in for Media3 (androidx.media3.exoplayer.ExoPlayer): the player of the app, built by its
// Builder (also called as ExoPlayer.b_2, pointed here). The short member names are the names the
// app's files call: t/n add and remove an analytics listener, Y sets the media source,
// v prepares from a start position, h is the track selector, l0 the playback looper; the builder's n, j, l, m, k and i
// set the track selector, load control, task manager, bandwidth meter, factories, and build.
package androidx.media3.exoplayer;

import android.content.Context;
import androidx.media3.common.Player;
import androidx.media3.common.PriorityTaskManager;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

public interface ExoPlayer extends Player {
    void addAnalyticsListener(AnalyticsListener listener);
    void removeAnalyticsListener(AnalyticsListener listener);
    void setMediaSource(MediaSource mediaSource);
    MappingTrackSelector getTrackSelector();
    android.os.Looper getPlaybackLooper();

    default void t(AnalyticsListener listener) { addAnalyticsListener(listener); }
    default void n(AnalyticsListener listener) { removeAnalyticsListener(listener); }
    default void Y(MediaSource mediaSource) { setMediaSource(mediaSource); }
    default void v(long startPositionMs) { seekTo(startPositionMs); prepare(); }
    default MappingTrackSelector h() { return getTrackSelector(); }
    default android.os.Looper l0() { return getPlaybackLooper(); }
    /** The playback session the player's requests belong to; the stand-in sends no requests of its own. */
    default void a(String sessionId) {}

    final class Builder {
        final Context context;
        RenderersFactory renderersFactory;
        MediaSource.Factory mediaSourceFactory;
        MappingTrackSelector trackSelector;
        LoadControl loadControl;
        BandwidthMeter bandwidthMeter;

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        public Builder n(MappingTrackSelector trackSelector) { this.trackSelector = trackSelector; return this; }
        public Builder j(LoadControl loadControl) { this.loadControl = loadControl; return this; }
        public Builder l(PriorityTaskManager priorityTaskManager) { return this; }
        public Builder m(BandwidthMeter bandwidthMeter) { this.bandwidthMeter = bandwidthMeter; return this; }
        public Builder k(RenderersFactory renderersFactory) { this.renderersFactory = renderersFactory; return this; }
        public Builder k(MediaSource.Factory mediaSourceFactory) { this.mediaSourceFactory = mediaSourceFactory; return this; }
        public ExoPlayer i() { return new ExoPlayerImpl(this); }
    }
}
