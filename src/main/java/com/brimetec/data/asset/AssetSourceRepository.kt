package com.brimetec.data.asset

import com.brimetec.domain.network.model.wildfire.TvEpisode
import io.reactivex.Single

/** Where playback reads a show's episodes from, one page of a season at a time. */
interface AssetSourceRepository {
    /** season: the season's number; offset: the first episode's offset in it; limit: the page size. */
    fun getTvShowSeason(tvShowId: String, season: Int, offset: Int, limit: Int): Single<List<TvEpisode>>
}
