/*
 * Builds playback data for a neighbouring episode of a series by fetching the episode at a given
 * offset within the current season and copying its details over the caller's data. A null input or
 * missing VOD details end early as failure results. Otherwise the season and episode numbers are
 * clamped, the repository is queried, and the first returned episode fills the new data, with
 * next-episode flags from GetEpisodesPositionsUseCase. An empty result becomes an error whose kind
 * depends on isSameSeason.
 */
package com.ixdezo.tv.usecase.playback

import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.exception.SeriesError
import com.ixdezo.tv.util.coroutines.runSuspend
import com.brimetec.data.asset.AssetSourceRepository
import kotlinx.coroutines.rx2.await
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

class LoadNewEpisodeUseCase(
    private val assetSourceRepository: AssetSourceRepository,
    private val getEpisodesPositionsUseCase: GetEpisodesPositionsUseCase
) {

    suspend operator fun invoke(data: PlaybackData?, offset: Int): NetworkResult<PlaybackData> = runSuspend {
        // A null input yields NetworkResult.Exception, while missing VOD details below yield
        // NetworkResult.Error, so callers must handle two failure shapes.
        if (data == null) {
            return@runSuspend NetworkResult.Exception(SeriesError.GeneralSeriesError())
        }

        // Season and episode numbers start at 1
        val data = data.copy(
            vodAdditional = data.vodAdditional?.copy(
                currentSeason = data.vodAdditional?.currentSeason?.coerceAtLeast(1) ?: 1,
                currentEpisode = data.vodAdditional?.currentEpisode?.coerceAtLeast(1) ?: 1
            )
        )

        val additional = data.vodAdditional
            ?: return@runSuspend NetworkResult.Error(SeriesError.GeneralSeriesError())

        val newEpisodeList = assetSourceRepository.getTvShowSeason(
            data.parentAssetId.orEmpty(),
            additional.currentSeason,
            offset,
            1
        ).await()

        // With no episode returned, the error is GeneralSeriesError when lastSeason equals the
        // current season and NextSeasonSeriesError otherwise; for example, lastSeason 3 with
        // current season 2 gives NextSeasonSeriesError.
        val episode = newEpisodeList.firstOrNull()
            ?: return@runSuspend NetworkResult.Error(
                if (isSameSeason(data)) {
                    SeriesError.GeneralSeriesError()
                } else {
                    SeriesError.NextSeasonSeriesError()
                }
            )

        val newData = data.copy(
            assetId = episode.id,
            vodAdditional = data.vodAdditional?.copy(
                currentSeason = episode.seasonNumber,
                currentEpisode = episode.episodeNumber,
                lastPosition = episode.lastLocation,
                duration = episode.duration,
                shouldShowNextEpisode = getEpisodesPositionsUseCase.shouldShowNextEpisode(
                    episode.seasonNumber,
                    episode.episodeNumber
                ),
                canPlayNextEpisode = getEpisodesPositionsUseCase.canPlayNextEpisode(
                    data.lastSeason,
                    episode.seasonNumber,
                    episode.episodeNumber,
                    data.parentAssetId
                ),
                episodeName = episode.name
            ),
            closingCreditsStart = episode.closingCreditsStart,
            movieTitle = data.movieTitle,
            movieDuration = episode.duration.toLong(),
            introStart = episode.introEnd ?: 0,
            isPlayerAvailable = episode.isPurchased
        )

        NetworkResult.Success(newData)
    }

    private fun isSameSeason(data: PlaybackData) =
        data.vodAdditional != null && data.lastSeason == data.vodAdditional?.currentSeason
}
