package com.ixdezo.tv.ui.vod

import android.os.Looper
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

/** Seeking from the remote: with the VOD controls up, right and left on the seek bar move the movie 10 s on and back. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackSeekTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun rightAndLeftOnTheSeekBarMoveThePosition() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.detailsGraph.playbackDataHolder.updatePlaybackData(PlaybackData.empty.copy(
            id = "m-1002", externalId = "m-1002", assetType = Asset.AssetType.MOVIE, name = "Summer Road", duration = 5400,
            vodAdditional = VodAdditional(null, StreamType.Video, 0, 0, 0, 0, 5400, null, null),
        ))
        component.mainGraph.globalRouter.playVideo(1)
        (1..6).any { idleUntil { shadowOf(main).peekNextStartedActivity() != null } }
        val activity = Robolectric.buildActivity(VodPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
        (1..6).any { idleUntil { fragment.player?.isPlaying == true } }
        fragment.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        val seekBar = fragment.childFragmentManager.fragments.filterIsInstance<VideoPlaybackControlGlueFragment>().single().getSeekBarBinding()!!.seekBar
        assertTrue(seekBar.isFocused)
        // The focused seek bar gets the remote's keys.
        val start = fragment.player!!.currentPosition

        seekBar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(start + 10_000, fragment.player!!.currentPosition)
        assertEquals(((start + 10_000).toDouble() / 5_400_000 * Int.MAX_VALUE).toInt(), seekBar.progress)

        seekBar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(start, fragment.player!!.currentPosition)
    }
}
