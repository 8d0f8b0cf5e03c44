/*
 * Listens to the ad player and rebuilds the list of ad blocks when the timeline reports a source
 * update carrying an HLS manifest, then marks segments as loaded as their loads complete. Once
 * every segment of a block is loaded, the block goes once to the AdBreakCallback through
 * onAdBlockFinished. A new manifest resets that record. The registry is an inner class so that it
 * can reach the tracker's listener.
 */
package app.adblock

import timber.log.Timber
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.hls.HlsManifest
import app.ads.playback.GalveZoPlayerListener
import ads.midroll.AdBreakCallback
import com.ixdezo.tv.player.vast.provider.AdState
import player.GalveZoControl
import androidx.media3.common.Timeline
import androidx.media3.common.Player

internal class AdBlockTracker(
    adPlayer: GalveZoControl,
    private val adBlockFinder: AdBlockFinder
) : GalveZoPlayerListener(adPlayer.player) {

    private val registry: AdBlockRegistry = AdBlockRegistry()
    private var adBlockListener: AdBreakCallback? = null

    fun setAdBlockListener(adBlockListener: AdBreakCallback) {
        this.adBlockListener = adBlockListener
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // The registry is updated before the superclass handles the event.
        registry.markSegmentLoaded(mediaLoadData)
        super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        Timber.d("onPositionDiscontinuity: $oldPosition $newPosition $reason")
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onTimelineChanged(
        timeline: Timeline,
        reason: Int
    ) {
        super.onTimelineChanged(timeline, reason)
        // 1 is Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, and other reasons leave the blocks as
        // they are; runCatching swallows a failed cast and any error thrown while updating.
        if (reason == 1) {
            runCatching { getWindow().d as HlsManifest }
                .onSuccess { manifest ->
                    runCatching {
                        updateAdBlocks(manifest)
                        runOnListener { onManifestLoaded(manifest) }
                    }
                }
        }
    }

    private fun updateAdBlocks(manifest: HlsManifest) {
        val blocks = adBlockFinder.findAdBlocks(manifest)
        Timber.d("updateAdBlock: $blocks")
        registry.updateBlocks(blocks)

        forEachListener { onAdBlockReady(blocks) }
    }

    private fun forEachListener(action: AdBreakCallback.() -> Unit) {
        adBlockListener?.run { action() }
    }

    internal inner class AdBlockRegistry {
        private val shownBlocks: MutableList<AdBlock> = mutableListOf()

        private var blocks: List<AdBlock> = emptyList()

        /**
         * Only blocks whose range contains the load's start time are touched, and only the segment
         * whose B equals that time times 1000 is marked; for example, a start of 12000 matches a B
         * of 12000000.
         */
        fun markSegmentLoaded(mediaLoadData: MediaLoadData) {
            blocks.forEach { block ->
                if (block.range.contains(mediaLoadData.mediaStartTimeMs)) {
                    block.segments
                        .firstOrNull { it.segment.B == mediaLoadData.mediaStartTimeMs * 1000 }
                        ?.also { segment ->
                            Timber.d("onLoadCompleted: AdSegment: $segment")
                            segment.adState = AdState.LOADED
                        }

                    // Checked on every matching load, so a block can reach this point again after
                    // it is already complete.
                    if (block.isBlockFullyLoaded()) {
                        block.reportBlock()
                    }
                }
            }
        }

        fun updateBlocks(newBlocks: List<AdBlock>) {
            // Cleared so that blocks from a new manifest can be reported even if they equal
            // earlier ones.
            shownBlocks.clear()
            blocks = newBlocks
        }

        private fun AdBlock.isBlockFullyLoaded(): Boolean {
            return segments.all { it.adState == AdState.LOADED }
        }

        private fun AdBlock.reportBlock() {
            // Equality includes each segment's adState, and once a block is complete, later loads
            // only set LOADED again, so it still equals its stored entry and is reported once.
            if (shownBlocks.contains(this)) return
            shownBlocks.add(this)
            forEachListener { onAdBlockFinished(this@reportBlock) }
        }
    }
}
