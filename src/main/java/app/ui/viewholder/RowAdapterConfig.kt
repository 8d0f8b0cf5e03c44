package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

/** How a grid sets up its rows' lists: whom to tell when a row's list gets its layout manager. */
class RowAdapterConfig(private val layoutManagerCallback: LayoutManagerCallback? = null) {
    fun getLayoutManagerCallback(): LayoutManagerCallback? = layoutManagerCallback

    fun interface LayoutManagerCallback {
        fun onLayoutManagerSet(layoutManager: RecyclerView.LayoutManager)
    }
}
