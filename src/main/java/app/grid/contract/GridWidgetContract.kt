package app.grid.contract

import ui.recycler.visibility.VisibleItemsProvider
import app.asset.listener.AssetActionListener
import contracts.ShowMoreClickListener
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import widget.action.ActionHandler
import widget.click.ClickHandler

/**
 * The grid screen's side of its rows: whether a focused card draws its focus frame, and the
 * handlers every row adapter is made with (none unless the screen gives them).
 */
interface GridWidgetContract {
    val isFocusFrameEnabled: Boolean get() = true
    val actionHandler: ActionHandler? get() = null
    val clickHandler: ClickHandler? get() = null
    val hotKeyInterceptor: HotKeyInterceptor? get() = null
    val showMoreClickListener: ShowMoreClickListener? get() = null
    val assetActionListener: AssetActionListener? get() = null
    /** Asked for the next page when a paged row (episodes, show-more grid) nears its end. */
    val loadMoreListener: LoadMoreListener? get() = null
    /** Tracks which cards of a row are on screen, once attached to the row's layout manager. */
    val visibleItemsProvider: VisibleItemsProvider? get() = null
}

/** Loads a paged row's next page. */
fun interface LoadMoreListener {
    fun onLoadMore()
}
