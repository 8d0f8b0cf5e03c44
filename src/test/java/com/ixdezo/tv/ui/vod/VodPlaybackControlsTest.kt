package com.ixdezo.tv.ui.vod

import android.view.KeyEvent
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueFragment
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.texts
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

/** The VOD player's controls: a key on the remote brings them up over the playing movie, with its title. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackControlsTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aRemoteKeyShowsTheControlsWithTheMoviesTitle() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.detailsGraph.playbackDataHolder.updatePlaybackData(PlaybackData.empty.copy(
            id = "m-1002", externalId = "m-1002", assetType = Asset.AssetType.MOVIE, name = "Summer Road", duration = 5400,
            vodAdditional = VodAdditional(null, StreamType.Video, 0, 0, 0, 0, 5400, null, null),
        ))
        component.mainGraph.globalRouter.playVideo(1)
        (1..6).any { idleUntil { shadowOf(main).peekNextStartedActivity() != null } }
        val player = Robolectric.buildActivity(VodPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = player.supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
        (1..6).any { idleUntil { fragment.player?.isPlaying == true } }

        fragment.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle() }

        val glue = fragment.childFragmentManager.fragments.filterIsInstance<VideoPlaybackControlGlueFragment>().single()
        assertTrue(glue.isControlsShown())
        assertTrue("Summer Road" in texts(glue.requireView()))
    }
}
