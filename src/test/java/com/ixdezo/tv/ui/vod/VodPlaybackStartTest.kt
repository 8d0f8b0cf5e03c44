/*
 * Follows a movie from the shared playback holder into the VOD player's view model. After sign-in
 * and a started main screen, the test fills the holder, asks the router to play, and builds the
 * VOD activity from the intent the main screen started. It then takes the view model of the
 * fragment tagged "root" and checks three things: the data it was handed, the playable info the
 * backend answered with, and the metadata held by the player metadata provider. The helper idle()
 * advances the main looper and sleeps briefly, so that work posted from other threads gets a
 * chance to run.
 */
package com.ixdezo.tv.ui.vod

import android.os.Looper
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import metadata.PlaybackMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional
import java.time.Duration

/** Play on a movie's details: the main screen starts the VOD player, whose view model asks the backend for the stream. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackStartTest {
    @get:Rule
    val backend = LiveBackendRule()

    /**
     * Does five rounds, each moving the main looper's clock on by one second, running whatever is
     * due, and sleeping 50 ms of real time. That makes about 5 s of looper time and 250 ms of wall
     * time in all.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }

    @Test
    fun playFromTheDetailsStartsTheVodPlayerOnTheMoviesStreamFromTheBackend() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the main screen finish starting before the holder is filled.
        idle()
        // As the details do on play: the movie goes into the shared holder, then the router is asked to play.
        val movie = PlaybackData.empty.copy(
            id = "m-1002", externalId = "m-1002", assetType = Asset.AssetType.MOVIE, name = "Summer Road", duration = 5400,
            vodAdditional = VodAdditional(null, StreamType.Video, 0, 0, 0, 0, 5400, null, null),
        )
        component.detailsGraph.playbackDataHolder.updatePlaybackData(movie)
        component.mainGraph.globalRouter.playVideo(1)
        idle()

        // nextStartedActivity is null if the main screen has started nothing yet. The idle()
        // before this call gives the router time to start the player.
        val player = Robolectric.buildActivity(VodPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()

        // The player's fragment is looked up by the "root" tag, so the view model checked is the
        // one the screen uses.
        val viewModel = (player.supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment).viewModel
        // The name can only come from the movie put in the holder, so this shows the player read
        // that shared data.
        assertEquals("Summer Road", viewModel.playbackData.value?.name)
        // The backend's answer comes on the app's threads.
        assertTrue(idleUntil { viewModel.playableInfoLiveData().value != null && component.detailsGraph.playerMetadataProvider.getMetadata() is PlaybackMetadata.Vod })
        // The idleUntil above only passes once this value is non-null, so the !! holds.
        val playable = viewModel.playableInfoLiveData().value!!
        assertEquals("m-1002", playable.contentId)
        // single() needs exactly one playback entry, and its url must point at this movie's stream
        // path.
        assertTrue(playable.playbackList.single().url.endsWith("/stream/m-1002/index.m3u8"))
        // The metadata must be of the Vod kind and carry the same id as the playable info.
        assertEquals("m-1002", (component.detailsGraph.playerMetadataProvider.getMetadata() as PlaybackMetadata.Vod).id)
    }
}
