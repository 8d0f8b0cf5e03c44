/*
 * Gives the channel number background of the item under the list's center a label drawable and
 * makes the others transparent, or clears all of them, depending on the last scroll state. Scroll
 * state changes store that state and repaint at once, and updateDecoration repaints with the
 * stored state.
 */
package com.ixdezo.tv.ui.live.new_epg.adapter.decorations

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import kotlin.time.measureTime

class EPGChannelCenterItemChannelNumberHintDecoration : BaseItemDecoration() {

    /**
     * Starts at 0, so updateDecoration before any scroll event behaves as idle.
     */
    private var mode: Int = 0

    // Mode 0 marks the centered item's number, mode 2 clears every number background
    private val viewModifier: (view: View, focused: Boolean) -> Unit =
        { view: View, focused: Boolean ->
            if (view is ViewGroup) {
                // Each direct child of the item is searched for channelNumberBackground, and
                // children without one are skipped.
                view.children.forEach { child ->
                    when (mode) {
                        // 0 and 2 are RecyclerView's SCROLL_STATE_IDLE and SCROLL_STATE_SETTLING,
                        // and dragging (1) matches no branch, so backgrounds keep their last look
                        // while dragging.
                        0 -> {
                            child.findViewById<FrameLayout>(R.id.channelNumberBackground)?.run {
                                this.setBackgroundResource(if (focused) R.drawable.bg_epg_channel_number_label else android.R.color.transparent)
                            }
                        }
                        2 -> {
                            child.findViewById<FrameLayout>(R.id.channelNumberBackground)?.run {
                                this.setBackgroundResource(android.R.color.transparent)
                            }
                        }
                    }
                }
            }
        }

    override fun onScrollStateChanged(recyclerView: RecyclerView, mode: Int) {
        // Stored before the pass so the modifier reads the new state.
        this.mode = mode
        measureTime {
            highlightCenterItemChannelNumberHint(recyclerView)
        }
        super.onScrollStateChanged(recyclerView, mode)
    }

    private fun highlightCenterItemChannelNumberHint(recyclerView: RecyclerView) {
        if (recyclerView.childCount == 0) return

        val recyclerViewRect = Rect().also(recyclerView::getDrawingRect)
        val centerY = recyclerViewRect.centerY()
        val centerX = recyclerViewRect.centerX()

        val itemRect = Rect()
        recyclerView.children.forEach { child ->
            child.getHitRect(itemRect)
            val focused = itemRect.contains(centerX, centerY)
            viewModifier(child, focused)
        }
    }

    override fun updateDecoration(recyclerView: RecyclerView) {
        highlightCenterItemChannelNumberHint(recyclerView)
    }
}
