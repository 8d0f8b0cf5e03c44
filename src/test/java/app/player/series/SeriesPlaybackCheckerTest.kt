/*
 * Checks SeriesPlaybackChecker.isEligibleForSkip at given playback seconds against copies of one
 * episode. That episode's closing credits start at 1200 seconds and its last season is 2. Each
 * copy changes the asset type, the credits start or the VOD season and completion.
 */
package app.player.series

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/** The next episode is offered once an episode reaches its closing credits. */
class SeriesPlaybackCheckerTest {
    private val checker = SeriesPlaybackChecker()
    /**
     * The base episode every case copies: an EPISODE with credits at 1200 seconds and 2 as its
     * last season.
     */
    private val episode = PlaybackData.empty.copy(assetType = Asset.AssetType.EPISODE, closingCreditsStartSec = 1200, lastSeason = 2)

    /**
     * Only the season and the completion flag vary between cases; the other VodAdditional
     * arguments stay fixed.
     */
    private fun additional(season: Int, completed: Boolean) =
        VodAdditional(null, StreamType.Video, season, 1, 0, 1200, 1300, null, null, isCompleted = completed)

    @Test
    fun anEpisodeIsEligibleFromItsClosingCreditsOnAndAMovieNever() {
        // The bound is inclusive: second 1199 is not eligible and second 1200 is.
        assertEquals(listOf(false, true), listOf(1199, 1200).map { checker.isEligibleForSkip(it, episode) })
        assertEquals(false, checker.isEligibleForSkip(1250, episode.copy(assetType = Asset.AssetType.MOVIE)))
        // A credits start of 0 is not eligible even at second 1250, past where credits would
        // begin.
        assertEquals(false, checker.isEligibleForSkip(1250, episode.copy(closingCreditsStartSec = 0)))
    }

    @Test
    fun aCompletedEpisodeOfTheLastSeasonIsNotEligible() {
        // Season 2 matches lastSeason, so completed is not eligible; season 1 completed, or season
        // 2 not completed, stays eligible.
        assertEquals(false, checker.isEligibleForSkip(1250, episode.copy(vodAdditional = additional(2, true))))
        assertEquals(true, checker.isEligibleForSkip(1250, episode.copy(vodAdditional = additional(1, true))))
        assertEquals(true, checker.isEligibleForSkip(1250, episode.copy(vodAdditional = additional(2, false))))
    }
}
