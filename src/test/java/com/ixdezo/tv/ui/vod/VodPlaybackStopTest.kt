/*
 * Plays a movie the way the main screen does and seeks it to 754,000 ms. It then pauses and stops
 * the player's activity and reads the movie's last location from the asset repository. The
 * repository gives the position in seconds, so the player's 754,000 ms must come back as 754. Only
 * pause and stop are run, not destroy, so the save has to happen by the time the activity stops.
 */
package com.ixdezo.tv.ui.vod

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/** Leaving the VOD player: where the movie stopped goes to the backend, and the next playback resumes there. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackStopTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun stoppingThePlayerSavesTheLastLocationOnTheBackend() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.detailsGraph.playbackDataHolder.updatePlaybackData(PlaybackData.empty.copy(
            id = "m-1003", externalId = "m-1003", assetType = Asset.AssetType.MOVIE, duration = 5400,
            vodAdditional = VodAdditional(null, StreamType.Video, 0, 0, 0, 0, 5400, null, null),
        ))
        component.mainGraph.globalRouter.playVideo(1)
        // Waits until the main screen has started the player's activity; the next line consumes
        // that intent.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(VodPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
        // Seeking only after playback starts means the seek acts on a prepared player.
        idleUntil { fragment.player?.isPlaying == true }

        fragment.player!!.seekTo(754_000)
        // The state is saved here, with no wait afterwards. The assertion below runs right away.
        controller.pause().stop()

        // blockingGet blocks on the repository's Rx call. With no polling, the location must
        // already be saved once stop() returns.
        assertEquals(754, component.data.assetRepository.getLastLocation("m-1003").blockingGet())
    }
}
