package ui.recycler.visibility

import androidx.recyclerview.widget.RecyclerView

/**
 * Which items of a list are on screen, read from the layout manager it is attached to. Rows are
 * the items of a vertical grid of rows.
 */
abstract class VisibleItemsProvider {
    abstract fun attach(layoutManager: RecyclerView.LayoutManager)
    abstract fun getFirstVisibleItemPosition(): Int
    abstract fun getLastVisibleItemPosition(): Int
    open fun getLastFullyVisibleItemPosition(): Int = getLastVisibleItemPosition()
    abstract fun getVisibleItemCount(): Int
    abstract fun getTotalItemCount(): Int

    fun firstVisiblePosition() = getFirstVisibleItemPosition()
    fun lastVisiblePosition() = getLastVisibleItemPosition()
    fun lastFullyVisiblePosition() = getLastFullyVisibleItemPosition()
    fun lastDisplayedPosition() = getLastVisibleItemPosition()
    fun firstVisibleRow() = getFirstVisibleItemPosition()
    fun lastVisibleRow() = getLastVisibleItemPosition()
}
