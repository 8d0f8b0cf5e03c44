// Stand-in for Media3 (androidx.media3.exoplayer.DefaultLoadControl): the default buffering policy,
// with the buffer durations its builder was given (ms).
package androidx.media3.exoplayer;

public class DefaultLoadControl implements LoadControl {
    public static final boolean DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME = false;

    /** The buffer durations (ms) and flags this control was built with. */
    private final Builder settings;

    public DefaultLoadControl() { this(new Builder()); }

    private DefaultLoadControl(Builder settings) { this.settings = settings; }

    public static final class Builder {
        private int minBufferMs = 50_000, maxBufferMs = 50_000, bufferForPlaybackMs = 2_500, bufferForPlaybackAfterRebufferMs = 5_000;
        private int backBufferDurationMs;
        private boolean retainBackBufferFromKeyframe, prioritizeTimeOverSizeThresholds;

        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public Builder setBackBuffer(int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
            this.backBufferDurationMs = backBufferDurationMs;
            this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
            return this;
        }

        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritizeTimeOverSizeThresholds) {
            this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
            return this;
        }

        public DefaultLoadControl build() { return new DefaultLoadControl(this); }
    }
}
