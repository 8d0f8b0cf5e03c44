package trackselection

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.common.util.Clock

/** The adaptive track selection factory with the app's adaptation settings. */
class CustomAdaptiveTrackSelectionFactory(
    minDurationForQualityIncreaseMs: Int,
    maxDurationForQualityDecreaseMs: Int,
    minDurationToRetainAfterDiscardMs: Int,
    bandwidthFraction: Float,
    bufferedFractionToLiveEdgeForQualityIncrease: Float,
    clock: Clock,
) : AdaptiveTrackSelection.Factory(
    minDurationForQualityIncreaseMs,
    maxDurationForQualityDecreaseMs,
    minDurationToRetainAfterDiscardMs,
    bandwidthFraction,
    bufferedFractionToLiveEdgeForQualityIncrease,
    clock,
)
