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
}
