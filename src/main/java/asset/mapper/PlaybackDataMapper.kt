/*
 * Builds the player's PlaybackData. fromVodDetails picks fields out of VodDetails and passes them
 * positionally to createPlaybackData, which fills in defaults for nullable values and copies
 * everything into PlaybackData. The class holds no state. Many parameters share a type (String,
 * Int, Boolean), so swapping two positional arguments still compiles but silently misroutes data.
 */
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

    /**
     * For VOD, authorization is always required, the aspect ratio is NOT_DEFINED, there is no live
     * part, and the season count is 0.
     */
    fun fromVodDetails(
        details: VodDetails,
        assetType: Asset.AssetType,
    ): PlaybackData {
        return details.let {
            // The content id and external id come from lastViewed, and providerName becomes the
            // provider. The VodAdditional always starts with isCompleted false and the stream type
            // Video, and it repeats duration and closingCreditsStart, which are also passed at the
            // top level.
            createPlaybackData(
                details.lastViewed.id,
                true,
                details.lastViewed.assetId,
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
                    selectedAudioId = details.lastAudioTrackId,
                    audioLocalizations = details.audioLocalization.orEmpty(),
                    isCompleted = false,
                    episodeName = details.episodeName,
                ),
                null,
                details.isFastForwardEnabled,
                details.isInWatchList,
                details.pinProtected,
                details.parentAssetId,
                details.parentalRating,
                details.genres,
                details.releaseDate,
                seasonCount = 0,
                introEnd = details.introEnd,
                purchased = details.isPurchased
            )
        }
    }

    /**
     * A null upaId or assetCode becomes an empty string. Duration is widened to Long, a null
     * introEnd becomes 0, and purchased stays nullable. Only the value of parentalRating is kept.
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
        releaseDate: Int,
        seasonCount: Int,
        introEnd: Int?,
        purchased: Boolean?,
    ): PlaybackData {
        // isTimeShiftEnabled feeds isFastForwardEnabled, and seasonCount feeds lastSeason.
        return PlaybackData(
            id = contentId,
            externalId = upaId.orEmpty(),
            isAuthRequired = isAuthorizationRequired,
            assetType = assetType,
            provider = assetCode.orEmpty(),
            duration = duration.toLong(),
            closingCreditsStartSec = closingCreditsStart,
            aspectRatio = streamAspectRatio,
            name = name,
            plot = plot,
            vodAdditional = vodAdditional,
            liveAdditional = liveAdditional,
            isFastForwardEnabled = isTimeShiftEnabled,
            parentAssetId = parentAssetId,
            isInWatchList = isInWatchList,
            pinProtected = isPinProtected,
            parentalRatingValue = parentalRating.value,
            genres = genres,
            releaseDate = releaseDate,
            lastSeason = seasonCount,
            introEnd = introEnd ?: 0,
            purchased = purchased,
        )
    }
}
