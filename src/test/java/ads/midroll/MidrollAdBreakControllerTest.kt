/*
 * Runs MidrollAdBreakController against a recording ad player and content listener, so each test
 * reads its outcome from one ordered list of calls. Seeks are logged as "from" plus the position
 * in ms. The content listener's onStart, onBuffering and onStop are logged as "content", "played"
 * and "timeout". The timeout tests move the main looper's clock on with Robolectric's idleFor,
 * which runs every task due by then.
 */
package ads.midroll

import ad.model.AdPlayableInfo
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import app.adblock.AdBlock
import app.adblock.AdSegment
import app.ads.playback.GalveZoListener
import com.ixdezo.config.firebase.model.vast.PlConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.GalveZoControl

/** A mid-roll break over the ad stream's blocks: which block plays first and from where, when the break ends. */
@RunWith(RobolectricTestRunner::class)
class MidrollAdBreakControllerTest {
    private val calls = mutableListOf<String>()
    private val adPlayer = object : GalveZoControl {
        // Reading player throws, so these tests pass only while the controller never touches the
        // underlying Player.
        override val player: Player get() = throw UnsupportedOperationException()
        override fun play() { calls += "play" }
        override fun pause() {}
        override fun stop() {}
        override fun seekTo(position: Long) { calls += "from $position" }
        override fun playAd(adPlayableInfo: AdPlayableInfo) {}
        override fun setMuted(muted: Boolean) {}
    }
    private val content = object : GalveZoListener {
        override fun onStart() { calls += "content" }
        override fun onBuffering() { calls += "played" }
        override fun onStop() { calls += "timeout" }
    }

    /** Ad segments of 6 s starting at the given times (ms) of the ad stream. */
    private fun block(vararg startsMs: Long) = AdBlock(startsMs.mapIndexed { i, start -> AdSegment(HlsMediaPlaylist.Segment("ad$i.ts", start, 6000), i) })

    @Test
    fun theLongestBlockPlaysFromItsLeadInAndTheBreakEndsAtTheCount() {
        // Each block is a list of 6000 ms segments; the long block below runs from 61_000 to
        // 73_000 ms.
        val controller = MidrollAdBreakController(adPlayer, content, PlConfig(bf = 2, sh = 1, ct = 1))
        val long = block(61_000, 67_000)

        controller.onAdBlockReady(listOf(block(12_000), long))
        controller.onAdBlockFinished(long)

        // The expected seek, 59000, is 2000 ms ahead of the long block's first segment, and the
        // 12_000 block never plays.
        assertEquals(listOf("from 59000", "play", "played"), calls)
    }

    @Test
    fun eachFinishedBlockLeavesTheQueueSoTheNextPlaysAndTheBreakEnds() {
        // Under the default PlConfig each block is played from its own first segment, in the order
        // the list gives.
        val controller = MidrollAdBreakController(adPlayer, content, PlConfig())
        val first = block(12_000)
        val second = block(61_000)

        controller.onAdBlockReady(listOf(first, second))
        controller.onAdBlockFinished(first)
        controller.onAdBlockFinished(second)

        assertEquals(listOf("from 12000", "play", "from 61000", "play", "played"), calls)
    }

    @Test
    fun noBlocksResumeTheContentAtOnce() {
        MidrollAdBreakController(adPlayer, content, PlConfig(tmo = 5)).onAdBlockReady(emptyList())
        // Six seconds run past the 5 s timeout, yet only "content" is logged and no "timeout".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(listOf("content"), calls)
    }

    @Test
    fun aBreakThatRunsOverItsTimeoutIsStopped() {
        MidrollAdBreakController(adPlayer, content, PlConfig(tmo = 5)).onAdBlockReady(listOf(block(12_000)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(listOf("from 12000", "play"), calls)

        // Two more seconds bring the clock to 6 s, past tmo = 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("timeout", calls.last())
    }
}
