// Stand-in for AndroidX Leanback's player adapter (androidx.leanback.media), under the name its
// callers use: the app's player sits behind it and reports its state through the Callback; the
// playback glue drives it. e is a hook the glue's callers call after a state change.
package t1;

public abstract class e_2 {

    public static class Callback {
        public void onPlayStateChanged(e_2 adapter) {
        }

        public void onPreparedStateChanged(e_2 adapter) {
        }

        public void onPlayCompleted(e_2 adapter) {
        }

        public void onCurrentPositionChanged(e_2 adapter) {
        }

        public void onBufferedPositionChanged(e_2 adapter) {
        }

        public void onDurationChanged(e_2 adapter) {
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
