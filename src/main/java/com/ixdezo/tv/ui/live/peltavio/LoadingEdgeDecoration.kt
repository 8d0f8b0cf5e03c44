/*
 * Detects when laid-out items reach either end of the list and calls back once per side.
 * getItemOffsets runs for each item and checks isBottomEdge first, then isTopEdge. On the first
 * match it clears that side's flag and passes the item's adapter position to the callback. Both
 * flags start false, so nothing fires until setLoadingEnabled(true). The decoration adds no
 * spacing beyond super's offsets.
 */
package com.ixdezo.tv.ui.live.peltavio

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Fires a loading callback once, as soon as an item within [threshold] positions
 * of the list's start or end gets laid out. Re-arm with [setLoadingEnabled].
 */
class LoadingEdgeDecoration(
    private val threshold: Int = SIZE,
    private val addBottomLoadingView: (Int) -> Unit,
    private val addTopLoadingView: (Int) -> Unit,
) : RecyclerView.ItemDecoration() {

    @Volatile private var topEnabled = false
    @Volatile private var bottomEnabled = false

    private fun isTopEdge(parent: RecyclerView, view: View): Boolean {
        return runCatching {
            val position = parent.getChildAdapterPosition(view)
            // A detached view reports -1, which falls outside 0..<threshold and never matches.
            position in 0..<threshold && topEnabled
        }.getOrElse { false }
    }

    private fun isBottomEdge(parent: RecyclerView, view: View): Boolean {
        return runCatching {
            // With 10 items and threshold 3, positions 7..9 count as the bottom edge. A missing
            // adapter throws on !!, and runCatching turns that into false.
            val startEdgeIndex = parent.adapter!!.itemCount - threshold
            val endEdgeIndex = parent.adapter!!.itemCount
            val position = parent.getChildAdapterPosition(view)
            position in startEdgeIndex..<endEdgeIndex && bottomEnabled
        }.getOrElse { false }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        when {
            // Bottom is checked first. In a list no longer than threshold, one item can match both
            // sides, but only the bottom callback fires on that pass.
            isBottomEdge(parent, view) -> {
                bottomEnabled = false
                addBottomLoadingView.invoke(parent.getChildAdapterPosition(view))
            }

            isTopEdge(parent, view) -> {
                topEnabled = false
                addTopLoadingView.invoke(parent.getChildAdapterPosition(view))
            }
        }
    }

    fun setLoadingEnabled(loadingEnabled: Boolean) {
        topEnabled = loadingEnabled
        bottomEnabled = loadingEnabled
    }

    companion object {
        private const val SIZE = 3
    }
}
