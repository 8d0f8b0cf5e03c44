/*
 * Drives the app through its Hilt component to check the speed kept for VOD playback. The test
 * signs in, starts the main screen, puts a movie into the shared playback holder and asks the
 * global router to play it. It then builds the VOD activity from the intent the main screen
 * started and waits for the player to play. A speed set through the settings interactor must reach
 * the datastore file. Tearing down the player's activity must write the kept speed back as "1.0".
 * keptSpeed reads that file directly with the same serializer the settings repository uses.
 */
package com.ixdezo.tv.ui.vod

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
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
import tv.oneplusone.player.ui.tv.settings.data.respository.PlaybackSettingsSerializer

/** The VOD player's kept settings: a chosen speed is the movie's own; leaving the player puts the kept speed back to normal (the others stay). */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackSettingsTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun leavingThePlayerPutsTheKeptSpeedBackToNormal() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's application is the Hilt-generated one, so its generated component can be
        // cast to AppComponent, which gives the test the app's own graphs.
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.detailsGraph.playbackDataHolder.updatePlaybackData(PlaybackData.empty.copy(
            id = "m-1002", externalId = "m-1002", assetType = Asset.AssetType.MOVIE, name = "Summer Road", duration = 5400,
            vodAdditional = VodAdditional(null, StreamType.Video, 0, 0, 0, 0, 5400, null, null),
        ))
        component.mainGraph.globalRouter.playVideo(1)
        // peekNextStartedActivity only looks at the intent; the next line consumes it with
        // nextStartedActivity to build the player from exactly what the main screen started.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(VodPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
        // The speed is only set once the player plays, so the change applies to a running movie.
        idleUntil { fragment.player?.isPlaying == true }
        runBlocking { component.detailsGraph.playerSettingsInteractor.setSetting("PlaybackSpeeds", "1.5") }
        // The datastore write does not land at once, so the file is polled until it holds "1.5".
        // This also proves the speed was kept before the reset is checked.
        idleUntil { keptSpeed(app) == "1.5" }

        // The lifecycle runs in order through pause, stop and destroy. The reset to "1.0" must
        // follow from leaving the player.
        controller.pause().stop().destroy()
        idleUntil { keptSpeed(app) == "1.0" }

        assertEquals("1.0", keptSpeed(app))
    }

    /**
     * Returns null while the file does not exist or holds no speed, so the idleUntil checks above
     * keep polling instead of throwing.
     */
    private fun keptSpeed(app: android.content.Context) = File(app.filesDir, "datastore/playback_settings.pb").takeIf { it.exists() }
        ?.inputStream()?.use { runBlocking { PlaybackSettingsSerializer().readFrom(it) } }?.playbackSpeed?.speed
}
