/*
 * Builds the details screen model for one asset by loading the asset and its related items in
 * parallel and combining them into a single VodWrapper. The asset passes through an empty
 * AdditionalInfo step and is then mapped. Shows fetch a season slice first, so their details can
 * point at the last viewed episode or the one after it. Choosing that episode can rewrite the
 * show's lastViewed in place before the mapper reads it.
 */
package com.ixdezo.tv.usecase.assetDetails

import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsRequest
import com.brimetec.data.asset.AssetContentInfoMapper
import com.brimetec.data.asset.VodMapper
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.asset.VodRepository
import com.brimetec.domain.model.VodDetails
import com.brimetec.domain.model.VodDetailsWrapper
import com.brimetec.domain.model.VodWrapper
import com.brimetec.domain.network.model.wildfire.LastViewed
import com.brimetec.domain.network.model.wildfire.TvEpisode
import com.brimetec.domain.network.model.wildfire.TvShow
import com.brimetec.domain.network.model.wildfire.Vod
import com.brimetec.domain.network.model.wildfire.enums.AssetType
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import io.reactivex.Single
import vd.AdditionalInfo
import vf.orDefault

class GetAssetDetailsUseCase(
    private val providers: Map<String, @JvmSuppressWildcards Any>,
    private val vodRepository: VodRepository,
    private val assetRepository: AssetRepository,
    private val vodMapper: VodMapper,
    private val assetContentInfoMapper: AssetContentInfoMapper,
) {
    fun requestAssetDetails(assetDetailsRequest: AssetDetailsRequest): Single<VodWrapper> {
        // An unrecognised type string makes valueOf throw; that falls back to Unknown, which is
        // then used only for the related-items query.
        val assetType = runCatching {
            AssetType.valueOf(assetDetailsRequest.type)
        }.getOrElse {
            AssetType.Unknown
        }

        val assetFlow = assetRepository.getAssetDetails(
            assetDetailsRequest.id,
            assetDetailsRequest.type
        )
            .subscribeOn(Schedulers.io())
            .flatMap { asset ->
                // The provider lookup result is not used; empty additional info is passed on
                val providerName = asset.providerName
                asset.providerExternalId
                providers[providerName]
                Single
                    .just(AdditionalInfo(audio = null, subtitles = null))
                    .flatMap { info -> Single.just(TupleFactory.of(asset, info)) }
            }
            .flatMap { (asset, info) ->
                when (asset) {
                    is TvShow -> mapTvShow(asset, info)
                    else -> Single.just(mapVod(asset, info))
                }
            }

        // Runs on its own io subscription, so it overlaps with the asset request; zip waits for
        // both, and an error in either fails the whole result.
        val relatedFlow = vodRepository.fetchRelatedVod(assetType, assetDetailsRequest.id, offset = 0, limit = REQUEST_LIMIT)
            .subscribeOn(Schedulers.io())

        return Single.zip(assetFlow, relatedFlow) { assetDetails, related ->
            val relatedPreview = vodMapper.toRelatedVodPreview(related)
            VodWrapper(
                VodDetailsWrapper(
                    vodDetails = assetDetails,
                    formattedInfoWrapper = assetContentInfoMapper.formatInfo(assetDetails),
                    formattedRating = assetContentInfoMapper.formatRating(assetDetails)
                ),
                relatedPreview,
                featuredPreviews = emptyMap(),
            )
        }
    }

    private fun mapVod(asset: Vod, additionalInfo: AdditionalInfo): VodDetails {
        return vodMapper.toVodDetails(
            vod = asset,
            previewId = asset.id,
            previewName = asset.name,
            provider = asset.providerExternalId,
            additionalInfo = additionalInfo
        )
    }

    /**
     * Uses the season whose number matches lastViewed, falling back to the first season, so the
     * show must have at least one season or first() throws.
     */
    private fun mapTvShow(asset: TvShow, additionalInfo: AdditionalInfo): Single<VodDetails> {
        val season = asset.let { tvShow ->
            tvShow.seasons.firstOrNull { it.number == tvShow.lastViewed.seasonNumber }
                ?: tvShow.seasons.first()
        }

        // Requests two episodes starting one before the last viewed one: for episodeNumber 5, from
        // is 4; a null or 0 episode number gives 0.
        return assetRepository.getTvShowSeason(
            assetId = asset.id,
            seasonIndex = season.number,
            from = max((asset.lastViewed.episodeNumber ?: 0) - 1, 0),
            limit = 2
        ).flatMap {
            val episode = pickEpisode(it, asset)
            val showDetails = if (episode == null) {
                vodMapper.mapTvShowWithLastViewed(asset, additionalInfo)
            } else {
                // Runs before the mapper so that mapTvShowToVodDetails sees the updated
                // lastViewed.
                updateLastViewed(asset, episode)
                vodMapper.mapTvShowToVodDetails(asset, episode, additionalInfo)
            }
            Single.just(showDetails)
        }
    }

    /**
     * Repoints the show's lastViewed at the chosen episode, unless the show has no recorded season
     * or episode (0).
     */
    private fun updateLastViewed(data: TvShow, episode: TvEpisode) {
        if (
            data.lastViewed.episodeNumber == 0 ||
            data.lastViewed.seasonNumber == 0
        ) {
            return
        }

        val isSameEpisode = data.lastViewed.episodeNumber == episode.episodeNumber

        // Only the episode number is compared, so moving on to the next episode resets that
        // episode's saved position to the start.
        if (!isSameEpisode) {
            episode.lastLocation = 0
        }

        data.lastViewed = LastViewed(
            id = episode.id,
            duration = episode.duration,
            episodeNumber = episode.episodeNumber,
            lastLocation = episode.lastLocation,
            seasonNumber = episode.seasonNumber
        )
    }

    /**
     * With no episodes, null sends the caller to mapTvShowWithLastViewed. Example: credits start
     * at 1500 and the first episode's lastLocation is 1600, so the second episode is returned.
     */
    private fun pickEpisode(
        it: List<TvEpisode>,
        show: TvShow,
    ): TvEpisode? = when {
        it.isEmpty() -> null
        it.size == 1 -> it.first()
        else -> {
            val firstEpisode = it.first()
            // The first episode is kept unless the show's position is reset or its credits were reached
            val shouldPickFirst = show.lastViewed.lastLocation != 0 && (
                firstEpisode.closingCreditsStart <= 0 ||
                    firstEpisode.lastLocation.orDefault() < firstEpisode.closingCreditsStart
                )

            if (shouldPickFirst) it.first() else it[1]
        }
    }

    companion object {
        /**
         * Page size for the related-items request, always fetched from offset 0.
         */
        private const val REQUEST_LIMIT = 40
    }
}
