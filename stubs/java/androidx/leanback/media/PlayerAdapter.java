// Stand-in for AndroidX Leanback's player adapter (androidx.leanback.media.PlayerAdapter): the app's
// player sits behind it and reports its state through the Callback; the
// playback glue drives it. e is a hook the glue's callers call after a state change.
package androidx.leanback.media;

public abstract class PlayerAdapter {

    public static class Callback {
        public void onPlayStateChanged(PlayerAdapter adapter) {
        }

        public void onPreparedStateChanged(PlayerAdapter adapter) {
        }

        public void onPlayCompleted(PlayerAdapter adapter) {
        }

        public void onCurrentPositionChanged(PlayerAdapter adapter) {
        }

        public void onBufferedPositionChanged(PlayerAdapter adapter) {
        }

        public void onDurationChanged(PlayerAdapter adapter) {
        }
    }

    private Callback callback;

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final Callback getCallback() {
        return callback;
    }

    public abstract void play();

    public abstract void pause();

    public void seekTo(long positionInMs) {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isPrepared() {
        return true;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return -1;
    }

    public long getBufferedPosition() {
        return 0;
    }

    public void onAttachedToHost() {
    }

    public void onDetachedFromHost() {
    }

    public void e() {
    }
}
