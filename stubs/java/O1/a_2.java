// Stand-in for Media3's adaptive track selection (called under the mangled name O1.a_2; the files
// never name it otherwise): b_2 is its factory, holding the adaptation settings it is made with.
package O1;

import androidx.media3.common.util.Clock;

public final class a_2 {
    private a_2() {}

    public static class b_2 {
        public final int minDurationForQualityIncreaseMs;
        public final int maxDurationForQualityDecreaseMs;
        public final int minDurationToRetainAfterDiscardMs;
        public final float bandwidthFraction;
        public final float bufferedFractionToLiveEdgeForQualityIncrease;
        public final Clock clock;

        public b_2() {
            this(10_000, 25_000, 25_000, 0.7f, 0.75f, Clock.DEFAULT);
        }

        public b_2(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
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
