/*
 * Runs one midroll ad break: when blocks arrive, it orders them by the mode from plConfig.sh,
 * plays the first block and starts the tmo timeout. Each finished block is removed and the new
 * head is played. Once the queue is empty or the ct count limit is hit, it calls
 * listener.onBuffering and cancels the timeout. If the timeout fires first on the main looper,
 * listener.onStop is called instead. An empty block list skips the break and calls
 * listener.onStart at once.
 */
package ads.midroll

import android.os.Handler
import android.os.Looper
import app.adblock.AdBlock
import app.ads.playback.GalveZoListener
import com.ixdezo.config.firebase.model.vast.PlConfig
import com.ixdezo.tv.player.vast.provider.midroll.adbreak.Initial
import logging.Logger
import player.GalveZoControl

internal class MidrollAdBreakController(
    private val player: GalveZoControl,
    private val listener: GalveZoListener,
    private val plConfig: PlConfig
) : AdBreakCallback {

    /**
     * Counts the blocks started in the current break and is compared against plConfig.ct.
     */
    private var playedCount = 0
    private val adBlockQueue = AdBlockQueue()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so that removeCallbacks can cancel exactly this posted task.
     */
    private val timeoutRunnable = Runnable { onTimeout() }

    override fun onAdBlockReady(adBlocks: List<AdBlock>) {
        if (adBlocks.isEmpty()) {
            listener.onStart()
            return
        }

        // Reset here so the ct limit counts blocks per break, not across breaks.
        playedCount = 0
        adBlockQueue.updateAdBlocks(adBlocks, resolveInitialMode())
        Logger.logger.debug("onAdBlockReady: CountAdBlock: ${adBlockQueue.blocks.size}")
        adBlockQueue.blocks.forEach {
            Logger.logger.debug("onAdBlockReady: range: ${it.range}  duration: ${it.totalDuration()} ")
        }
        playAdBlock(adBlockQueue.getFirstBlock())
        scheduleTimeout()
    }

    override fun onAdBlockFinished(adBlock: AdBlock) {
        adBlockQueue.blocks.remove(adBlock)
        playAdBlock(adBlockQueue.getFirstBlock())
    }

    private fun playAdBlock(adBlock: AdBlock?) {
        // The limit is checked before playing: with ct 2, two plays make playedCount 2, 2 is in
        // 1..2, and the third block is never started.
        if (adBlock == null || isWithinAdLimit()) {
            listener.onBuffering()
            cancelTimeout()
            return
        }

        Logger.logger.debug("playAdBlock: ${adBlock.range} duration: ${adBlock.totalDuration()}")
        val startPosition = calculateStartPosition(adBlock)
        player.setStartPosition(startPosition)
        player.play()
        playedCount++
    }

    private fun calculateStartPosition(adBlock: AdBlock): Long {
        // Example: range.lower 30 and bf 5 give 25000, while lower 3 and bf 5 give -2000, which is
        // clamped to 0.
        return ((adBlock.range.lower - plConfig.bf) * 1000)
            .takeIf { it >= 0 } ?: 0
    }

    private fun resolveInitialMode(): Initial {
        return when (plConfig.sh) {
            1 -> Initial.MAX
            2 -> Initial.MIN
            3 -> Initial.RANDOM
            else -> Initial.DEFAULT
        }
    }

    /** True once a positive ad count limit has been reached. */
    private fun isWithinAdLimit(): Boolean {
        return plConfig.ct.let {
            // A ct of 0 or less gives an empty range, so that break has no count limit.
            it in 1..playedCount
        }
    }

    private fun scheduleTimeout() {
        // A tmo of 0 or less disables the timeout. Removing the task before posting makes a
        // repeated onAdBlockReady restart the countdown instead of adding a second one.
        plConfig.tmo.takeIf { it > 0 }?.let {
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, it * 1000L)
        }
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    private fun onTimeout() {
        listener.onStop()
    }
}
