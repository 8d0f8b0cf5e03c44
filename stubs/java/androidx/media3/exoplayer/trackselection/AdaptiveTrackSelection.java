// Stand-in for Media3's adaptive track selection
// (androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection): Factory is its factory, holding the
// adaptation settings it is made with.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.util.Clock;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {}

    /**
     * Only holds its settings and makes no track selections, whereas Media3's factory builds
     * adaptive selections from them.
     */
    public static class Factory {
        public final int minDurationForQualityIncreaseMs;
        public final int maxDurationForQualityDecreaseMs;
        public final int minDurationToRetainAfterDiscardMs;
        public final float bandwidthFraction;
        public final float bufferedFractionToLiveEdgeForQualityIncrease;
        public final Clock clock;

        public Factory() {
            this(10_000, 25_000, 25_000, 0.7f, 0.75f, Clock.DEFAULT);
        }

        public Factory(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs, float bandwidthFraction,
                float bufferedFractionToLiveEdgeForQualityIncrease, Clock clock) {
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
            this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
            this.bandwidthFraction = bandwidthFraction;
            this.bufferedFractionToLiveEdgeForQualityIncrease = bufferedFractionToLiveEdgeForQualityIncrease;
            this.clock = clock;
        }
    }
}
