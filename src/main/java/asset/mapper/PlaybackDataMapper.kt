package asset.mapper

import com.commonWildfire.dto.assets.ParentalRating
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.StreamAspectRatio
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.common.model.vod.VodDetails
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.live.LiveAdditional
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

class PlaybackDataMapper {

    fun fromVodDetails(
        details: VodDetails,
        assetType: Asset.AssetType,
    ): PlaybackData {
        return details.let {
            // Arguments are positional and must follow createPlaybackData's order. providerName
            // fills assetCode, isFastForwardEnabled fills isTimeShiftEnabled, and liveAdditional
            // is null.
            createPlaybackData(
                details.lastViewed.id,
                true,
                details.lastViewed.externalId,
                details.providerName,
                assetType,
                details.name,
                details.plot,
                StreamAspectRatio.NOT_DEFINED,
                details.duration,
                details.closingCreditsStart,
                VodAdditional(
                    null,
                    streamType = StreamType.Video,
                    seasonNumber = details.seasonNumber,
                    episodeNumber = details.episodeNumber,
                    lastLocation = details.lastLocation,
                    closingCreditsStart = details.closingCreditsStart,
                    duration = details.duration,
                    lastAudioTrackId = details.lastAudioTrackId,
                    audioLocalizations = details.audioLocalization.orEmpty(),
                    isAiONE = false,
                    tvSeries = details.episodeName,
                ),
                null,
                details.isFastForwardEnabled,
                details.isInWatchList,
                details.isPinProtected,
                details.parentAssetId,
                details.parentalRating,
                details.genres,
                details.episodeCount,
                seasonCount = 0,
                introEnd = details.introEnd,
                purchased = details.purchased
            )
        }
    }

    /**
     * Null upaId and assetCode become empty strings and a null introEnd becomes 0, while purchased
     * stays nullable. Duration is widened to Long, so 5400 becomes 5400L.
     */
    fun createPlaybackData(
        contentId: String,
        isAuthorizationRequired: Boolean,
        upaId: String?,
        assetCode: String?,
        assetType: Asset.AssetType,
        name: String,
        plot: String,
        streamAspectRatio: StreamAspectRatio,
        duration: Int,
        closingCreditsStart: Int,
        vodAdditional: VodAdditional?,
        liveAdditional: LiveAdditional?,
        isTimeShiftEnabled: Boolean,
        isInWatchList: Boolean,
        isPinProtected: Boolean,
        parentAssetId: String?,
        parentalRating: ParentalRating,
        genres: List<String>,
        episodeCount: Int,
        seasonCount: Int,
        introEnd: Int?,
        purchased: Boolean?,
    ): PlaybackData {
        return PlaybackData(
            contentId = contentId,
            upaId = upaId.orEmpty(),
            isAuthorizationRequired = isAuthorizationRequired,
            assetType = assetType,
            assetCode = assetCode.orEmpty(),
            duration = duration.toLong(),
            closingCreditsStart = closingCreditsStart,
            streamAspectRatio = streamAspectRatio,
            name = name,
            plot = plot,
            vodAdditional = vodAdditional,
            liveAdditional = liveAdditional,
            isTimeShiftEnabled = isTimeShiftEnabled,
            parentAssetId = parentAssetId,
            isInWatchList = isInWatchList,
            isPinProtected = isPinProtected,
            maxAge = parentalRating.value,
            genres = genres,
            episodeCount = episodeCount,
            seasonCount = seasonCount,
            introEnd = introEnd ?: 0,
            purchased = purchased,
        )
    }
}
