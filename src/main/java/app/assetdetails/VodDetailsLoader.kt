/*
 * Produces one VodWrapper for a VOD details screen by zipping two parallel loads: the asset's
 * details and, when enabled, a list of related items. Details are fetched on the io scheduler,
 * passed to a purchase-cache check, and paired with default additional info. They are then either
 * mapped directly or, for a TvShow, extended with a two-episode season request that decides which
 * episode to continue with. A failed related load becomes an empty list, while a failed details
 * load fails the whole result. seriesMap is always empty.
 */
package app.assetdetails

import app.label.ContentMapper
import app.model.VodDetailsWrapper
import app.model.VodWrapper
import app.purchase.cache.AssetPurchaseInvalidator
import asset.mapper.ContentPreviewMapper
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.LastViewedResponse
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.TvShow
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.android.domain.model.asset.info.AssetAdditionalInfo
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.common.model.vod.VodDetails
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import com.ixdezo.tv.usecase.RelatedAssetsConfig
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import com.brimetec.domain.asset.AssetRepository

class VodDetailsLoader(
    private val externalRepositories: Map<String, Any>,
    private val vodRepository: ContentFetcher,
    private val assetRepositoryOld: AssetRepository,
    private val vodMapper: ContentPreviewMapper,
    private val contentMapper: ContentMapper,
    private val assetsCacheCleaner: AssetPurchaseInvalidator,
    private val getVodRelatedConfigUseCase: RelatedAssetsConfig
) {

    fun loadDetails(assetDetailsMetaInfo: AssetDetailsMetaInfo): Single<VodWrapper> {
        // An unrecognised type string falls back to AssetType.Unknown instead of throwing. The raw
        // string still goes to the details request.
        val type = runCatching { AssetType.valueOf(assetDetailsMetaInfo.assetType) }.getOrDefault(AssetType.Unknown)

        // The related items are mapped under the group id "related/<type>/<assetId>".
        return Single.zip(
            loadAssetDetails(assetDetailsMetaInfo.assetId, assetDetailsMetaInfo.assetType),
            loadRelatedAssets(type, assetDetailsMetaInfo.assetId)
        ) { details, relatedContent ->
            val mappedVod = vodMapper.createVodPreviews(
                relatedContent, defaultGroupId = "related/${type}/${assetDetailsMetaInfo.assetId}",
                contentGroupType = ContentGroup.Type.UNDEFINED, forceLastViewed = false
            )
            VodWrapper(
                VodDetailsWrapper(
                    details,
                    contentMapper.mapInfoSpannable(details),
                    SpannableBuilder(contentMapper.mapRating(details))
                ),
                relatedVod = mappedVod,
                seriesMap = emptyMap()
            )
        }
    }

    private fun loadAssetDetails(assetId: String, assetType: String): Single<VodDetails> {
        return assetRepositoryOld.getAssetDetails(assetId, assetType)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { vod ->
                assetsCacheCleaner.invalidateIfPurchaseChanged(vod)
            }
            .flatMap { vod ->
                fetchAdditionalInfo(vod)
            }.flatMap { (vod, additional) ->
                if (vod is TvShow) {
                    loadShowDetails(vod, additional)
                } else {
                    Single.just(mapVodToDetails(vod, additional))
                }
            }
    }

    private fun fetchAdditionalInfo(vod: Vod): Single<Pair<Vod, AssetAdditionalInfo>> {
        val providerName = vod.providerName
        vod.providerExternalId
        // The provider's repository is looked up, but the default additional info is always used
        externalRepositories[providerName.orEmpty()]
        // Pairs the vod with the default info so the next step can destructure (vod, additional).
        return Single.just(
            AssetAdditionalInfo(null, null)
        ).flatMap { Single.just(vod to it) }
    }

    private fun loadShowDetails(tvShow: TvShow, additionalInfo: AssetAdditionalInfo): Single<VodDetails> {
        // Uses the season matching the last-viewed season number, otherwise the last season.
        // With no seasons, the show details are built without an episode.
        val currentSeason = tvShow.seasons.firstOrNull { it.number == tvShow.lastViewed.seasonNumber }
            ?: tvShow.seasons.lastOrNull()
            ?: return Single.just(vodMapper.createTvShowDetails(tvShow, additionalInfo))

        // Converts the 1-based last-viewed episode into an offset, clamped at 0, with null treated
        // as 0. Example: episodeNumber 5 gives offset 4, and limit 2 then asks for the two entries
        // that pickNextEpisode treats as the current and following episode.
        val episode = max(0, (tvShow.lastViewed.episodeNumber?.minus(1) ?: 0))

        return assetRepositoryOld.getTvShowSeason(tvShow.id, currentSeason.number, episode, 2)
            .map { episodesList ->
                val nextEpisode = pickNextEpisode(episodesList, tvShow) ?: return@map vodMapper.createTvShowDetails(
                    tvShow, additionalInfo
                )
                // Must run before the mapping call, because it rewrites tvShow.lastViewed and may
                // reset the episode's lastLocation.
                updateLastViewed(tvShow, nextEpisode)
                vodMapper.createTvShowEpisodeDetails(tvShow, nextEpisode, additionalInfo)
            }
    }

    /**
     * Returns null only for an empty list, and a single entry is always returned as is. With two
     * entries, a show-level lastLocation of 0 selects the second; a missing closingCreditsStart (0
     * or less) keeps the first. Otherwise the resume point decides: credits at 1200 with
     * lastLocation 900 keeps the first, and lastLocation 1300 moves on to the second.
     */
    private fun pickNextEpisode(episodesList: List<TvEpisode>, tvShow: TvShow): TvEpisode? {
        val firstEpisode = episodesList.getOrNull(0)?: return null
        val secondEpisode = episodesList.getOrNull(1)
        val timeToResume = firstEpisode.lastLocation
        return when {
            episodesList.size == 1 -> firstEpisode
            tvShow.lastViewed.lastLocation == 0 -> secondEpisode
            firstEpisode.closingCreditsStart <= 0 -> firstEpisode
            timeToResume < firstEpisode.closingCreditsStart -> firstEpisode
            else -> secondEpisode
        }
    }

    private fun loadRelatedAssets(type: AssetType, assetId: String): Single<List<TvEpisode>> {
        // When related content is disabled, no request is made.
        if (!getVodRelatedConfigUseCase.isRelatedEnabled) return Single.just(emptyList())
        @Suppress("UNCHECKED_CAST")
        return (vodRepository
            .fetchVodPage(type, assetId, 0, getVodRelatedConfigUseCase.relatedLimit) as Single<List<TvEpisode>>)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Single.just(emptyList()))
    }

    private fun mapVodToDetails(vod: Vod, info: AssetAdditionalInfo): VodDetails {
        return vodMapper.createVodDetails(
            response = vod, viewedId = vod.id,
            viewedName = vod.name, viewedAssetId = vod.providerExternalId, additionalInfo = info
        )
    }

    private fun updateLastViewed(tvShow: TvShow, episode: TvEpisode) {
        // A zero season or episode leaves lastViewed untouched. When the picked episode is not the
        // last-viewed one, its resume position is cleared so it starts from the beginning.
        if (tvShow.lastViewed.episodeNumber == 0 || tvShow.lastViewed.seasonNumber == 0) return
        if (tvShow.lastViewed.episodeNumber != episode.episodeNumber) {
            episode.lastLocation = 0
        }
        tvShow.lastViewed = LastViewedResponse(
            assetId = episode.id, episodeDuration = episode.duration,
            seasonNumber = episode.seasonNumber, episodeNumber = episode.episodeNumber,
            lastLocation = episode.lastLocation
        )
    }
}
