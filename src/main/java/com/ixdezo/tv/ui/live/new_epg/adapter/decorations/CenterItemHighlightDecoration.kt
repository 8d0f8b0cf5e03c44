/*
 * Sets the inner views of RecyclerView items to full opacity when the item covers the list's
 * center point and to half opacity otherwise, skipping items matched by any exclusion. The pass
 * runs whenever updateDecoration is called.
 */
package com.ixdezo.tv.ui.live.new_epg.adapter.decorations

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class CenterItemHighlightDecoration(
    private val exclusions: List<ViewExclusion>? = null
) : BaseItemDecoration() {

    /**
     * For a ViewGroup item, alpha is set on each direct child rather than the item itself, so the
     * item's own background keeps its opacity.
     */
    private val viewModifier: (view: View, focused: Boolean) -> Unit =
        { view: View, focused: Boolean ->
            if (view is ViewGroup) {
                view.children.forEach { child ->
                    child.alpha = if (focused) 1.0f else 0.5f
                }
            } else {
                view.alpha = if (focused) 1.0f else 0.5f
            }
        }

    private fun highlightCenterItems(recyclerView: RecyclerView) {
        if (recyclerView.childCount == 0) return

        // A child counts as focused when its hit rect in parent coordinates contains this center,
        // so any overlapping items there are all highlighted.
        val recyclerViewRect = Rect().also(recyclerView::getDrawingRect)
        val centerY = recyclerViewRect.centerY()
        val centerX = recyclerViewRect.centerX()

        val itemRect = Rect()
        recyclerView.children.forEach { child ->
            if (exclusions?.any { exclusion -> exclusion.isExcluded(child) } == true) return@forEach

            child.getHitRect(itemRect)
            val focused = itemRect.contains(centerX, centerY)
            viewModifier(child, focused)
        }
    }

    override fun updateDecoration(recyclerView: RecyclerView) {
        highlightCenterItems(recyclerView)
    }

    companion object
}
