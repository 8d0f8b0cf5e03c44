package app.visibleitems

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.recycler.visibility.VisibleItemsProvider

/** Visible items of a list laid out by a LinearLayoutManager (grid layout managers included). */
open class LinearVisibleItemsProvider : VisibleItemsProvider() {
    private lateinit var layoutManager: LinearLayoutManager

    override fun attach(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager as LinearLayoutManager
    }

    override fun getFirstVisibleItemPosition() = layoutManager.findFirstVisibleItemPosition()
    override fun getLastVisibleItemPosition() = layoutManager.findLastVisibleItemPosition()
    override fun getLastFullyVisibleItemPosition() = layoutManager.findLastCompletelyVisibleItemPosition()
    override fun getVisibleItemCount() = layoutManager.childCount
    override fun getTotalItemCount() = layoutManager.itemCount
}

/** Visible items of a list laid out by a GridLayoutManager. */
class GridVisibleItemsProvider : LinearVisibleItemsProvider()
