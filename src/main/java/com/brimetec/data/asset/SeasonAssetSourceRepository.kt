package com.brimetec.data.asset

import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.network.model.wildfire.TvEpisode
import io.reactivex.Single

/** Playback's episode pages: the asset repository's season read, each episode copied into the type playback reads. */
class SeasonAssetSourceRepository(private val assets: AssetRepository) : AssetSourceRepository {
    override fun getTvShowSeason(tvShowId: String, season: Int, offset: Int, limit: Int): Single<List<TvEpisode>> =
        assets.getTvShowSeason(tvShowId, season, offset, limit).map { page ->
            page.map { TvEpisode(it.id, it.name, it.providerName.orEmpty(), it.providerExternalId, it.seasonNumber, it.episodeNumber, it.duration, it.lastLocation) }
        }
}
