package app.player.series

import com.ixdezo.android.domain.model.asset.Asset
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/**
 * Encapsulates the logic for determining whether a skip threshold has been reached during series
 * playback.
 */
class SeriesPlaybackChecker {

    private fun isAdditionalCompleted(data: PlaybackData) =
        data.vodAdditional?.isCompleted ?: false

    private fun isSameVodAsAdditional(data: PlaybackData): Boolean {
        val additional: VodAdditional? = data.vodAdditional
        return additional != null && data.lastSeason == additional.seasonNumber
    }

    /**
     * A completed additional for the same lastSeason suppresses skipping entirely, whatever the
     * position.
     */
    private fun isPastThreshold(position: Int, data: PlaybackData): Boolean =
        if (isSameVodAsAdditional(data) && isAdditionalCompleted(data)) {
            false
        } else {
            // A non-positive start means no threshold. With closingCreditsStartSec 1200, position
            // 1199 gives false and 1200 gives true.
            data.closingCreditsStartSec > 0 && position >= data.closingCreditsStartSec
        }

    /**
     * Returns `true` when the player position has crossed the closing-credits threshold for the
     * given `playbackData`.
     */
    fun isEligibleForSkip(
        position: Int,
        playbackData: PlaybackData
    ) = when (playbackData.assetType) {
        // Every other asset type is never eligible.
        Asset.AssetType.EPISODE,
        Asset.AssetType.SERIES -> isPastThreshold(position, playbackData)
        else -> false
    }
}
