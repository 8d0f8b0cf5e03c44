package com.ixdezo.tv.ui.vod

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import analytics.events.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/** An episode played to its end: the VOD player goes on with the series' next episode, or closes after the season's last. */
@RunWith(RobolectricTestRunner::class)
class VodAutoPlayNextTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    /** The player's view model on an episode of the series, as the details hand it on. */
    private fun episode(id: String, number: Int, login: String = "100200300", password: String = "secret") = (component.createHiltViewModel(
        VodPlaybackVideoViewModel::class.java,
        SavedStateHandle(mapOf("key_pb_data" to PlaybackData.empty.copy(
            id = id, assetType = Asset.AssetType.EPISODE, duration = 2700, parentAssetId = "s-2001",
            vodAdditional = VodAdditional(null, StreamType.Video, 1, number, 0, 0, 2700, null, null),
        ))),
    ) as VodPlaybackVideoViewModel).also { runBlocking { component.data.authInteractor.loginByContract(login, password) } }

    @Test
    fun theNextEpisodeIsAskedForWhenAnEpisodeEnds() {
        val player = episode("e-2101", 1)

        player.onPlaybackFinished()

        assertTrue(idleUntil { player.playbackData.value?.id == "e-2102" })
        assertEquals("S1 E2 Low Tide", player.playbackData.value!!.name)
        // Not bought: the backend offers the product of the episode now asked for.
        assertTrue(idleUntil { (player.suggestionEvents.value as? AccountErrorPlayActionEvent.SuggestionEvent)?.productOfferId == "e-2102" })
    }

    @Test
    fun aSubscribersNextEpisodeIsPlayed() {
        // 100200305 owns Cinema: the next episode is asked for and no product is offered.
        val player = episode("e-2101", 1, "100200305", "family")

        player.onPlaybackFinished()

        assertTrue(idleUntil { player.playbackData.value?.id == "e-2102" })
        assertFalse(idleUntil { player.suggestionEvents.value != null })
    }

    @Test
    fun theSeasonsLastEpisodeClosesThePlayer() {
        val player = episode("e-2102", 2)

        player.onPlaybackFinished()

        assertTrue(idleUntil { player.events().value == NavigationEvent.Exit })
    }
}
