/*
 * Loads an asset's details from the repository and turns them into a detail model through
 * VodMapper, choosing the mapping by the asset's runtime type. Episodes and other assets are
 * mapped straight from the fetched object. A show needs a second repository call that fetches one
 * episode of the season to present. Each asset is paired with an AdditionalInfo built from two
 * nulls before mapping, and the chain runs on the io scheduler.
 */
package com.ixdezo.tv.usecase

import com.ixdezo.android.domain.exception.General
import com.brimetec.data.asset.VodMapper
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.network.model.wildfire.TvEpisode
import com.brimetec.domain.network.model.wildfire.TvShow
import com.brimetec.domain.network.model.wildfire.Vod
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import vd.AdditionalInfo
import kotlin.math.max

class GetVodDetailUseCase(
    private val assetRepository: AssetRepository,
    private val providerMap: Map<String, @JvmSuppressWildcards AssetProvider>,
    private val vodMapper: VodMapper,
) {

    /**
     * assetType defaults to "vod". If providerMap has no entry for the asset's provider name, the
     * `!!` throws inside flatMap and the returned Single fails.
     */
    fun requestAssetDetails(assetId: String, assetType: String = "vod") =
        assetRepository.getAssetDetails(assetId, assetType)
            .subscribeOn(Schedulers.io())
            .flatMap { vod ->
                // the asset's provider must be registered
                providerMap[vod.providerName]!!
                Single.just(AdditionalInfo(null, null))
                    .flatMap { Single.just(vod to it) }
            }
            .flatMap { (vod, additionalInfo) ->
                when (vod) {
                    is TvEpisode -> mapEpisodeDetails(vod, additionalInfo)
                    is TvShow -> mapFromTvShow(vod, additionalInfo)
                    else -> mapVodDetails(vod, additionalInfo)
                }
            }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())


    private fun mapEpisodeDetails(episode: TvEpisode, additionalInfo: AdditionalInfo) =
        Single.just(vodMapper.toVodDetails(episode, episode.id, episode.name, episode.providerExternalId, additionalInfo))

    private fun mapVodDetails(vod: Vod, additionalInfo: AdditionalInfo) =
        Single.just(vodMapper.toVodDetails(vod, vod.id, vod.name, vod.providerExternalId, additionalInfo))

    private fun mapFromTvShow(tvShow: TvShow, additionalInfo: AdditionalInfo) = run {
        // The season is the one whose number matches the last viewed season, otherwise the first
        // one. With an empty seasons list, `first()` throws.
        val season = tvShow.seasons.find { it.number == tvShow.lastViewed.seasonNumber } ?: tvShow.seasons.first()
        // This turns a 1-based episode number into a 0-based offset. For example, episode 3 gives
        // 2, episode 0 gives 0 because of `max`, and no last viewed episode gives 0.
        val episodeOffset = tvShow.lastViewed.episodeNumber?.let { max(it - 1, 0) } ?: 0
        assetRepository.getTvShowSeason(tvShow.id, season.number, episodeOffset, 1)
            .flatMap { episodes -> episodes.firstOrNull()?.let {
                Single.just(vodMapper.mapTvShowToVodDetails(tvShow, it, additionalInfo))
            } ?: Single.error(General.ServerError)
        }
    }
}
