// Stand-in for Media3's player implementation (behind androidx.media3.exoplayer.ExoPlayer): keeps
// the media source, state, speed and play/pause flag, reports position and duration from the clock, and
// calls its listeners on the looper it was built on. Nothing is decoded or rendered: a loaded source
// reports its video decoder, its bandwidth meter's estimate and what is buffered ahead (the rest of the
// media, or a minute when its length is unknown), again once a seek has settled.
package androidx.media3.exoplayer;

import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl implements ExoPlayer {
    private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private final Clock clock = Clock.DEFAULT;
    private final MappingTrackSelector trackSelector;
    private final androidx.media3.exoplayer.upstream.BandwidthMeter bandwidthMeter;
    private final Runnable endOfMedia = this::onEnded;
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long basePositionMs;
    private long baseRealtimeMs;
    private float volume = 1f;
    private float speed = 1f;

    ExoPlayerImpl(Builder builder) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        trackSelector = builder.trackSelector;
        bandwidthMeter = builder.bandwidthMeter;
    }

    @Override public void setVolume(float volume) { this.volume = Math.max(0f, Math.min(1f, volume)); }
    @Override public float getVolume() { return volume; }

    @Override
    public void setPlaybackSpeed(float speed) {
        rebase();
        // A speed of zero or less silently becomes 1 here, while Media3's PlaybackParameters
        // rejects a non-positive speed with an IllegalArgumentException.
        this.speed = speed > 0f ? speed : 1f;
        scheduleEnd();
    }

    @Override public float getPlaybackSpeed() { return speed; }

    @Override public void addListener(Player.Listener listener) { listeners.addIfAbsent(listener); }
    @Override public void removeListener(Player.Listener listener) { listeners.remove(listener); }
    @Override public void addAnalyticsListener(AnalyticsListener listener) { analyticsListeners.addIfAbsent(listener); }
    @Override public void removeAnalyticsListener(AnalyticsListener listener) { analyticsListeners.remove(listener); }
    @Override public MappingTrackSelector getTrackSelector() { return trackSelector; }
    /**
     * Gives back the looper the player was built on, unlike Media3, where the playback looper
     * belongs to a separate internal playback thread.
     */
    @Override public Looper getPlaybackLooper() { return handler.getLooper(); }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        basePositionMs = 0;
        baseRealtimeMs = clock.elapsedRealtime();
        if (state != STATE_IDLE && mediaSource != null) load();
    }

    @Override
    public void prepare() {
        if (mediaSource != null && state == STATE_IDLE) load();
    }

    /** Buffers the source, then reports its timeline and becomes ready on the looper. */
    private void load() {
        MediaSource mediaSource = this.mediaSource;
        setState(STATE_BUFFERING);
        Timeline prepared = new Timeline(mediaSource.getManifest(), mediaSource.getDurationMs(), mediaSource.isLive());
        post(() -> {
            if (state != STATE_BUFFERING || this.mediaSource != mediaSource) return;
            for (Player.Listener l : listeners) l.onTimelineChanged(prepared, 1);
            for (AnalyticsListener l : analyticsListeners) l.onTimelineChanged(eventTime(), 1);
            // Always reports empty tracks, and next an empty-named video decoder with zero setup
            // time, for any source, where Media3 reports the source's real tracks and only
            // decoders that actually start.
            for (Player.Listener l : listeners) l.onTracksChanged(Tracks.EMPTY);
            for (AnalyticsListener l : analyticsListeners) {
                l.onVideoDecoderInitialized(eventTime(), "", clock.elapsedRealtime(), 0);
                if (bandwidthMeter != null) l.onBandwidthEstimate(eventTime(), 0, 0, bandwidthMeter.getBitrateEstimate());
            }
            for (AnalyticsListener l : analyticsListeners) l.onIsLoadingChanged(eventTime(), false);
            setState(STATE_READY);
        });
    }

    @Override public void play() { setPlayWhenReady(true); }
    @Override public void pause() { setPlayWhenReady(false); }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = isPlaying();
        rebase();
        this.playWhenReady = playWhenReady;
        post(() -> { for (Player.Listener l : listeners) l.onPlayWhenReadyChanged(playWhenReady, 1); });
        onPlayingMaybeChanged(wasPlaying);
    }

    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public boolean isPlaying() { return playWhenReady && state == STATE_READY; }
    @Override public int getPlaybackState() { return state; }

    @Override
    public long getDuration() {
        return mediaSource == null ? Timeline.TIME_UNSET : mediaSource.getDurationMs();
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (isPlaying()) position += (long) ((clock.elapsedRealtime() - baseRealtimeMs) * speed);
        long duration = getDuration();
        return duration != Timeline.TIME_UNSET ? Math.min(position, duration) : position;
    }

    @Override
    public void seekTo(long positionMs) {
        Player.PositionInfo oldPosition = new Player.PositionInfo(getCurrentPosition());
        basePositionMs = Math.max(0, positionMs);
        baseRealtimeMs = clock.elapsedRealtime();
        Player.PositionInfo newPosition = new Player.PositionInfo(basePositionMs);
        post(() -> { for (Player.Listener l : listeners) l.onPositionDiscontinuity(oldPosition, newPosition, 1); });
        if (state != STATE_IDLE) post(() -> { for (AnalyticsListener l : analyticsListeners) l.onIsLoadingChanged(eventTime(), false); });
        // A seek out of the ended state goes straight to ready, and a seek from ready never
        // buffers, unlike Media3, which passes through buffering after a seek.
        if (state == STATE_ENDED && basePositionMs < getDuration()) setState(STATE_READY);
        scheduleEnd();
    }

    @Override
    public void seekToDefaultPosition() {
        long duration = getDuration();
        seekTo(mediaSource != null && mediaSource.isLive() && duration != Timeline.TIME_UNSET ? duration : 0);
    }

    @Override
    public void stop() {
        rebase();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        analyticsListeners.clear();
        mediaSource = null;
    }

    private void onEnded() {
        rebase();
        basePositionMs = getDuration();
        setState(STATE_ENDED);
    }

    private void setState(int newState) {
        if (state == newState) return;
        boolean wasPlaying = isPlaying();
        rebase();
        state = newState;
        post(() -> {
            for (Player.Listener l : listeners) l.onPlaybackStateChanged(newState);
            for (AnalyticsListener l : analyticsListeners) l.onPlaybackStateChanged(eventTime(), newState);
        });
        onPlayingMaybeChanged(wasPlaying);
    }

    private void onPlayingMaybeChanged(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) post(() -> { for (Player.Listener l : listeners) l.onIsPlayingChanged(playing); });
        scheduleEnd();
    }

    /** Schedules the end of the media while playing a source of known duration. */
    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        long duration = getDuration();
        if (isPlaying() && duration != Timeline.TIME_UNSET) {
            handler.postDelayed(endOfMedia, (long) (Math.max(0, duration - getCurrentPosition()) / speed));
        }
    }

    private void rebase() {
        basePositionMs = getCurrentPosition();
        baseRealtimeMs = clock.elapsedRealtime();
    }

    private AnalyticsListener.EventTime eventTime() {
        long duration = getDuration();
        long ahead = duration == Timeline.TIME_UNSET ? 60_000 : Math.max(0, duration - getCurrentPosition());
        return new AnalyticsListener.EventTime(getCurrentPosition(), ahead);
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
