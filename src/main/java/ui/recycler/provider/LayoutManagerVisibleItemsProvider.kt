/*
 * Answers visible-item queries for a RecyclerView. On attach it picks whichever of three injected
 * providers matches the layout manager's type, and it forwards every count and position call to
 * that provider. attach must run before any getter, and attaching again switches the target.
 */
package ui.recycler.provider

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.leanback.widget.AppGridLayoutManager
import tv.oneplusone.core.ui.tv.recycler.exception.LayoutManagerNotSupported
import ui.recycler.visibility.VisibleItemsProvider
import app.visibleitems.AppGridVisibleItemsProvider
import app.visibleitems.GridVisibleItemsProvider
import app.visibleitems.LinearVisibleItemsProvider

class LayoutManagerVisibleItemsProvider(private val recyclerViewGridLayoutVisibleItemsProvider: GridVisibleItemsProvider,
                                        private val recyclerViewLinearLayoutVisibleItemsProvider: LinearVisibleItemsProvider,
                                        private val recyclerViewGridVisibleItemsProvider: AppGridVisibleItemsProvider) : VisibleItemsProvider() {
    /**
     * Reading this before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedVisibleItemsProvider : VisibleItemsProvider

    // Delegates to the provider that matches the attached layout manager type
    override fun attach(layoutManager: RecyclerView.LayoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so its branch must come first or grids
        // would get the linear provider. An unmatched type throws LayoutManagerNotSupported and
        // leaves the earlier selection in place.
        selectedVisibleItemsProvider = when (layoutManager) {
           is GridLayoutManager -> recyclerViewGridLayoutVisibleItemsProvider.apply { attach(layoutManager) }
           is LinearLayoutManager -> recyclerViewLinearLayoutVisibleItemsProvider.apply { attach(layoutManager) }
           is AppGridLayoutManager -> recyclerViewGridVisibleItemsProvider.apply { attach(layoutManager) }
           else -> throw LayoutManagerNotSupported()
       }
    }

    /**
     * Each getter forwards the call unchanged, so its result depends on the provider chosen by the
     * latest successful attach.
     */
    override fun getFirstVisibleItemPosition(): Int {
        return selectedVisibleItemsProvider.getFirstVisibleItemPosition()
    }

    override fun getLastVisibleItemPosition(): Int {
        return selectedVisibleItemsProvider.getLastVisibleItemPosition()
    }

    override fun getVisibleItemCount(): Int {
        return selectedVisibleItemsProvider.getVisibleItemCount()
    }

    override fun getTotalItemCount(): Int {
        return selectedVisibleItemsProvider.getTotalItemCount()
    }
}
