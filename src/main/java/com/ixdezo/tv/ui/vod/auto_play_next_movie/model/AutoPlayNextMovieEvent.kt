package com.ixdezo.tv.ui.vod.auto_play_next_movie.model

import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo

/**
 * What the auto-play time manager tells the playback screen: start the next-movie overlay,
 * continue it (restarting its countdown), hide it, open the next movie's details, or fetch the
 * related movies.
 */
sealed class AutoPlayNextMovieEvent {
    object Start : AutoPlayNextMovieEvent()
    object Continue : AutoPlayNextMovieEvent()
    object Hide : AutoPlayNextMovieEvent()
    object GetRelatedVod : AutoPlayNextMovieEvent()
    data class NextMovie(val assetDetailsMetaInfo: AssetDetailsMetaInfo) : AutoPlayNextMovieEvent()
}
