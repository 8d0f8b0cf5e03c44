package com.ixdezo.tv.ui.vod

import android.os.Looper
import android.view.KeyEvent
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueFragment
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Seeking from the remote: with the VOD controls up, right and left on the seek bar move the movie 10 s on and back. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackSeekTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun rightAndLeftOnTheSeekBarMoveThePosition() {
        val fragment = playSummerRoad()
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
