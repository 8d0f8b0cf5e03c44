package trackselection

import androidx.media3.common.util.Clock

/** The adaptive track selection factory with the app's adaptation settings. */
class CustomAdaptiveTrackSelectionFactory(
    minDurationForQualityIncreaseMs: Int,
    maxDurationForQualityDecreaseMs: Int,
    minDurationToRetainAfterDiscardMs: Int,
    bandwidthFraction: Float,
    bufferedFractionToLiveEdgeForQualityIncrease: Float,
    clock: Clock,
) : O1.a_2.b_2(
    minDurationForQualityIncreaseMs,
    maxDurationForQualityDecreaseMs,
    minDurationToRetainAfterDiscardMs,
    bandwidthFraction,
    bufferedFractionToLiveEdgeForQualityIncrease,
    clock,
)
