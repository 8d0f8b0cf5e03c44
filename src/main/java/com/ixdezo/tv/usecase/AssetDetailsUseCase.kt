/*
 * Loads one asset's details from the repository on the IO scheduler and turns them into a details
 * model. The loaded Vod is paired with additional info, which here is always
 * AssetAdditionalInfo(null, null). The pair is then sent by runtime type: plain VODs and episodes
 * are mapped straight away, while a TvShow needs a second repository call to pick one episode. Any
 * repository or mapping failure reaches the caller as the Single's error.
 */
package com.ixdezo.tv.usecase

import com.brimetec.domain.asset.AssetRepository
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.TvShow
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.asset.info.AssetAdditionalInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.Pair
import asset.mapper.ContentPreviewMapper

/**
 * externalRepositories is keyed by provider name, matching the lookup on vod.providerName in
 * loadAdditionalInfo.
 */
class AssetDetailsUseCase(
    private val assetRepositoryOld: AssetRepository,
    private val externalRepositories: Map<String, @JvmSuppressWildcards ExternalRepository>,
    private val vodMapper: ContentPreviewMapper,
) {
    // ---- public API ----
    fun fetchAssetDetails(
        assetId: String,
        assetType: String = "vod"
    ) =
        assetRepositoryOld.getAssetDetails(assetId, assetType)
            .subscribeOn(Schedulers.io())
            .flatMap { vod -> loadAdditionalInfo(vod) }
            .flatMap { assetPair -> mapAssetPair(assetPair) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * providerName and externalId are read, but the emitted pair always carries the same empty
     * info object built on the next lines.
     */
    private fun loadAdditionalInfo(vod: Vod): Single<out Pair<Vod, AssetAdditionalInfo>> {
        val providerName = vod.providerName
        val externalId = vod.providerExternalId
        // The provider's repository is looked up but not queried; empty additional info is used
        val externalRepository = externalRepositories[providerName]
        return Single.just(AssetAdditionalInfo(null, null))
            .flatMap { info -> buildAssetInfo(vod, info) }
    }

    private fun buildAssetInfo(vod: Vod, additionalInfo: AssetAdditionalInfo) =
        Single.just(
            vod to additionalInfo
        )

    /**
     * The first matching branch wins, so any Vod that is neither a TvEpisode nor a TvShow goes to
     * mapVod.
     */
    private fun mapAssetPair(asset: Pair<Vod, AssetAdditionalInfo>) =
        when (val vod = asset.first) {
            is TvEpisode -> mapEpisode(vod, asset.second)
            is TvShow -> mapShow(vod, asset.second)
            else -> mapVod(vod, asset.second)
        }

    private fun mapVod(vod: Vod, info: AssetAdditionalInfo) =
        Single.just(vodMapper.createVodDetails(vod, vod.id, vod.name, vod.providerExternalId, info))

    /**
     * Episodes go through the same createVodDetails call as a plain VOD, with the episode instance
     * passed as the vod argument.
     */
    private fun mapEpisode(vod: TvEpisode, info: AssetAdditionalInfo) =
        Single.just(vodMapper.createVodDetails(vod, vod.id, vod.name, vod.providerExternalId, info))

    /**
     * The season is the one matching lastViewed.seasonNumber, or else the first season; an empty
     * seasons list makes first() throw inside the outer flatMap, which turns it into an error. The
     * third argument is episodeNumber − 1 floored at 0 (3 → 2; null, 0 or 1 → 0), and the fourth
     * is 1.
     */
    private fun mapShow(vod: TvShow, info: AssetAdditionalInfo) = assetRepositoryOld
        .getTvShowSeason(
            vod.id,
            vod.seasons.firstOrNull { it.number == vod.lastViewed.seasonNumber }?.number
                ?: vod.seasons.first().number,
            maxOf((vod.lastViewed.episodeNumber ?: 0) - 1, 0),
            1
        )
        .flatMap { episodes ->
            val episode = episodes.firstOrNull()
            // An empty episode list from the season call fails the whole fetch with
            // General.ServerError instead of emitting a partial model.
            if (episode == null) {
                Single.error(General.ServerError())
            } else {
                Single.just(
                    vodMapper.createTvShowEpisodeDetails(vod, episode, info)
                )
            }
        }
}
