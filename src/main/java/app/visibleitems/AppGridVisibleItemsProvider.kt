/*
 * Answers visible-item queries for any layout manager by scanning its attached children; attach
 * must run before any query, or the lateinit field throws.
 */
package app.visibleitems

import androidx.recyclerview.widget.RecyclerView
import ui.recycler.visibility.VisibleItemsProvider

/** Visible items of a list laid out by any other layout manager, read from its attached children. */
class AppGridVisibleItemsProvider : VisibleItemsProvider() {
    private lateinit var layoutManager: RecyclerView.LayoutManager

    override fun attach(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
    }

    /**
     * Children are read in child order, which need not follow adapter order, so first and last use
     * min and max: children at 6, 4, 5 give 4 and 6.
     */
    private fun positions() = (0 until layoutManager.childCount).mapNotNull { index ->
        layoutManager.getChildAt(index)?.let { layoutManager.getPosition(it) }
    }

    /**
     * With no attached children, both ends are NO_POSITION.
     */
    override fun getFirstVisibleItemPosition() = positions().minOrNull() ?: RecyclerView.NO_POSITION
    override fun getLastVisibleItemPosition() = positions().maxOrNull() ?: RecyclerView.NO_POSITION
    override fun getVisibleItemCount() = layoutManager.childCount
    override fun getTotalItemCount() = layoutManager.itemCount
}
