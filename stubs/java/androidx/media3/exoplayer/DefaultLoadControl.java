// Stand-in for Media3 (androidx.media3.exoplayer.DefaultLoadControl): the default buffering policy.
// Its builder takes the buffer settings the callers give; the player stand-in buffers nothing by them.
package androidx.media3.exoplayer;

public class DefaultLoadControl implements LoadControl {
    public static final boolean DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME = false;

    public static final class Builder {
        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            return this;
        }

        public Builder setBackBuffer(int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
            return this;
        }

        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritizeTimeOverSizeThresholds) {
            return this;
        }

        public DefaultLoadControl build() { return new DefaultLoadControl(); }
    }
}
