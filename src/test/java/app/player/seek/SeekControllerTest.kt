/*
 * Drives a SeekController whose SeekView and listener record only the seek progress and the
 * reported positions. All other view calls are ignored. The single test interleaves positions and
 * lengths, including a negative length, and then checks both recorded lists.
 */
package app.player.seek

import app.player.live.IncrementalStepProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Playback positions move the seek bar as a share of the length; a new length recomputes it, a bad one is ignored. */
@RunWith(RobolectricTestRunner::class)
class SeekControllerTest {
    private val progress = mutableListOf<Int>()
    private val positions = mutableListOf<Long>()
    private val view = object : SeekView {
        override fun setSeekProgress(progress: Int) { this@SeekControllerTest.progress += progress }
        override fun setBufferProgress(progress: Int) {}
        override fun setLiveEdgeProgress(progress: Int) {}
        override fun setPositionText(text: String) {}
        override fun setDurationText(text: String) {}
        override fun setPlaying(playing: Boolean) {}
        override fun setSeekMode(seeking: Boolean) {}
        override fun setLiveButtons(beyondTolerance: Boolean, full: Boolean) {}
    }
    private val controller = SeekController(IncrementalStepProvider()).apply {
        setSeekView(view)
        // The listener's first argument is ignored; only the reported position is kept.
        setListener { _, position -> positions += position }
    }

    @Test
    fun positionIsShownAsItsShareOfTheLength() {
        controller.setPosition(30_000)
        controller.setDuration(120_000)
        // A length of -1 adds nothing to either list, and the 120000 length stays in effect.
        controller.setDuration(-1)
        controller.setPosition(60_000)

        // Progress runs from 0 to Int.MAX_VALUE: 30000 before any length gives 0, the 120000
        // length then turns 30000 into a quarter, and 60000 into a half.
        assertEquals(listOf(0, Int.MAX_VALUE / 4, Int.MAX_VALUE / 2), progress)
        // The listener repeats the current position when the length changes, and reports the new
        // position when it moves.
        assertEquals(listOf(30_000L, 30_000L, 60_000L), positions)
    }
}
