// Stand-in for Media3 (androidx.media3.common.Player): the player interface the app drives, with
// its listener and state constants. Also called under the mangled name r1.x_2 (pointed here);
// the short member names (Z, Q, b, c, d, e, k, t0) are the names the app's files call.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        default void onTracksChanged(Tracks tracks) {}
        default void onTimelineChanged(Timeline timeline, int reason) {}
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}
        default void onPlayerError(PlaybackException error) {}
    }

    final class PositionInfo {
        public final long positionMs;

        public PositionInfo(long positionMs) {
            this.positionMs = positionMs;
        }

        @Override
        public String toString() {
            return "PositionInfo(" + positionMs + ")";
        }
    }

    void addListener(Listener listener);
    void removeListener(Listener listener);
    void prepare();
    void play();
    void pause();
    void stop();
    void release();
    void seekTo(long positionMs);
    /** To the media item's default position: its start, or a live stream's live edge. */
    void seekToDefaultPosition();
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean playWhenReady);
    boolean isPlaying();
    int getPlaybackState();
    long getDuration();
    long getCurrentPosition();
    void setVolume(float volume);
    /** Plays at speed times the normal rate. */
    void setPlaybackSpeed(float speed);
    float getPlaybackSpeed();
    float getVolume();

    default void Z(Listener listener) { addListener(listener); }
    default void Q(Listener listener) { removeListener(listener); }
    default void b() { release(); }
    default void c() { pause(); }
    default boolean d() { return getPlayWhenReady(); }
    default void e() { play(); }
    default void k(long positionMs) { seekTo(positionMs); }
    default long t0() { return getCurrentPosition(); }
    /** One media item a player here: the index is not used. */
    default void seekTo(int mediaItemIndex, long positionMs) { seekTo(positionMs); }
    /** One media item a player here: shuffle and repeat change nothing. */
    default void setShuffleModeEnabled(boolean shuffleModeEnabled) {}
    default void setRepeatMode(int repeatMode) {}
}
