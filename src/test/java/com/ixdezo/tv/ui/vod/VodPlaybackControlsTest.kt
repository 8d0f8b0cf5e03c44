package com.ixdezo.tv.ui.vod

import android.view.KeyEvent
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueFragment
import live.LiveBackendRule
import live.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The VOD player's controls: a key on the remote brings them up over the playing movie, with its title. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackControlsTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aRemoteKeyShowsTheControlsWithTheMoviesTitle() {
        val fragment = playSummerRoad()

        fragment.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle() }

        val glue = fragment.childFragmentManager.fragments.filterIsInstance<VideoPlaybackControlGlueFragment>().single()
        assertTrue(glue.isControlsShown())
        assertTrue("Summer Road" in texts(glue.requireView()))
    }

    @Test
    fun theRemotesKeysPlayPauseAndSeekAndBackLeaves() {
        val fragment = playSummerRoad()
        val activity = fragment.requireActivity()
        fun state() = live.allViews(fragment.requireView()).filterIsInstance<android.widget.TextView>().single { it.id == com.ixdezo.tv.R.id.vod_controls_state }.text.toString()
        // Down brings up the controls with the seek bar focused, and the state line tells the play state and position.
        live.press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        val seekBar = fragment.childFragmentManager.fragments.filterIsInstance<VideoPlaybackControlGlueFragment>().single().getSeekBarBinding()!!.seekBar
        assertTrue(seekBar.isFocused && state().startsWith("Playing 0:0"))
        live.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(state().startsWith("Playing 0:1"))
        live.press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(fragment.player!!.isPlaying.not() && state().startsWith("Paused"))
        // Down reaches the buttons under the seek bar.
        live.press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(live.focused(activity) is androidx.appcompat.widget.AppCompatButton)
        // Back hides the controls, and then leaves the player.
        live.press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(!fragment.isControlGlueVisible() && !activity.isFinishing)
        live.press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(activity.isFinishing)
    }
}
