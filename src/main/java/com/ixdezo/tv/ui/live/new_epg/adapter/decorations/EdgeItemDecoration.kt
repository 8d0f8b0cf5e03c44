/*
 * Fades the first and last attached RecyclerView children to 0.4 alpha when they are not the
 * adapter's first or last item, and resets every other child to full opacity.
 */
package com.ixdezo.tv.ui.live.new_epg.adapter.decorations

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class EdgeItemDecoration : BaseItemDecoration() {

    /**
     * Here true means fade, not focus.
     */
    private val viewModifier: (view: View, focused: Boolean) -> Unit =
        { view: View, focused: Boolean -> view.alpha = if (focused) 0.4f else 1.0f }

    private fun highlightEdgeItems(recyclerView: RecyclerView) {
        // Without an adapter this is 0, giving -1 as the last position, so the last child is faded
        // unless its layout position is also -1.
        val itemsWindow = recyclerView.adapter?.itemCount ?: 0
        recyclerView.children.forEachIndexed { index, child ->
            val childPosition = recyclerView.getChildLayoutPosition(child)
            // Apply decorations for first or a last child
            // if it's not the first(0) or last(itemsWindow - 1) item at the list
            val applyDecoration = (
                (index == 0 && childPosition != 0) ||
                    (index == recyclerView.childCount - 1 && childPosition != itemsWindow - 1)
                )

            viewModifier(child, applyDecoration)
        }
    }

    override fun updateDecoration(recyclerView: RecyclerView) {
        highlightEdgeItems(recyclerView)
    }

    companion object
}
