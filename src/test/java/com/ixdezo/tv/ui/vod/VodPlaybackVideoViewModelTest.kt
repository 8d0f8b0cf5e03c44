/*
 * Builds VodPlaybackVideoViewModel through the app component's createHiltViewModel. The playback
 * data goes in a SavedStateHandle under "key_pb_data", so each call gives a fresh view model for
 * an id, asset type and stream type. One test drives buildCurrentPlaybackInfo around the 95% mark,
 * at a negative position, in live mode and for a live channel. Another signs in and reloads a paid
 * movie, expecting a purchase suggestion and no playable info. The last swaps the episode and
 * checks that the end is measured by the new episode's length.
 */
package com.ixdezo.tv.ui.vod

import androidx.lifecycle.SavedStateHandle
import com.commonWildfire.dto.assets.TvEpisode
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/** The VOD player's view model, made through the app's component: what position it saves, and a paid movie not bought. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackVideoViewModelTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    /**
     * Every asset here lasts 3600 s, and its VodAdditional carries season 1 and episode 2, which
     * the built info must echo back.
     */
    private fun viewModel(id: String, type: Asset.AssetType = Asset.AssetType.MOVIE, stream: StreamType = StreamType.Video) =
        component.createHiltViewModel(
            VodPlaybackVideoViewModel::class.java,
            SavedStateHandle(mapOf("key_pb_data" to PlaybackData.empty.copy(
                id = id, assetType = type, duration = 3600, vodAdditional = VodAdditional(null, stream, 1, 2, 0, 0, 3600, null, null),
            ))),
        ) as VodPlaybackVideoViewModel

    @Test
    fun theSavedPositionStopsShortOfTheEndWhereTheAssetCountsAsWatched() {
        val movie = viewModel("m-1002")

        // 60,000 ms becomes a last location of 60 s, and the movie is not yet watched.
        val midway = movie.buildCurrentPlaybackInfo(60_000, isLive = false)!!
        assertEquals(listOf(60, false, 1, 2), listOf(midway.lastLocation, midway.isWatched, midway.seasonNumber, midway.episodeNumber))
        // 95% of 3600 s is 3,420,000 ms: from there on nothing is resumed and the movie is watched.
        val nearEnd = movie.buildCurrentPlaybackInfo(3_420_000, isLive = false)!!
        assertEquals(listOf(0, true), listOf(nearEnd.lastLocation, nearEnd.isWatched))
        // A position of -1 is treated like one past the end: the last location is 0 and the movie
        // counts as watched.
        assertEquals(listOf(0, true), movie.buildCurrentPlaybackInfo(-1, isLive = false)!!.let { listOf(it.lastLocation, it.isWatched) })
        // Live playback never marks the asset watched, even at 3,500,000 ms, which is past the 95%
        // mark.
        assertEquals(false, movie.buildCurrentPlaybackInfo(3_500_000, isLive = true)!!.isWatched)
        // A live channel gets no playback info at all; the call returns null.
        assertNull(viewModel("lc-1", Asset.AssetType.LIVE_CHANNEL).buildCurrentPlaybackInfo(60_000, isLive = false))
    }

    @Test
    fun aPaidMovieNotBoughtOffersItsProductsInsteadOfPlaying() {
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        // The session must be signed in for the purchase lookup to reach the backend.
        val movie = viewModel("m-1001")

        movie.reloadPlayback()
        // The purchase lookup runs on the IO dispatcher: wait for its event.
        idleUntil { movie.suggestionEvents.value != null }

        // A movie not bought publishes no playable info, so the player has nothing to play.
        assertNull(movie.playableInfoLiveData().value)
        // The suggestion offers products for the movie's own id.
        assertEquals("m-1001", (movie.suggestionEvents.value as AccountErrorPlayActionEvent.SuggestionEvent).productOfferId)
    }

    @Test
    fun anEpisodeChosenInTheGridIsMeasuredByItsOwnLength() {
        val episode = viewModel("e-1", Asset.AssetType.EPISODE)

        // selectEpisode returns true when it switches to the chosen episode, whose length is 600 s
        // against the first episode's 3600 s.
        assertTrue(episode.selectEpisode(TvEpisode().apply { id = "e-2"; duration = 600 }))
        // 95% of the chosen episode's 600 s is 570,000 ms: 600,000 ms is past its end.
        assertEquals(listOf(false, 0), listOf(episode.checkPosition(600_000), episode.buildVodAdditional(600_000, false)!!.lastLocation))
    }
}
