package app.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.grid.contract.GridWidgetContract
import app.grid.listener.GridWidgetListener
import app.menu.OpenMenuContract
import focus.FocusablePositionChangedListener
import focus.OutsideFocusSearchListener
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver
import widget.DelegatingWidget

/**
 * What a grid's row binders reach through while they bind a row of previews of type [T]: the
 * grid's focus and scroll helpers, the shared view pool of the rows' horizontal lists, and the
 * places where the grid keeps each row's focus frame and opacity view.
 */
interface GridScrollController<T : WidgetPreview> {
    val widgetList: List<WidgetPreview>
    val focusChangeListener: FocusablePositionChangedListener?
    val scrollHelper: DefaultScrollResolver.ScrollResolverFactory?
    val openMenuContract: OpenMenuContract?
    val widgetDelegate: DelegatingWidget
    val gridWidgetContract: GridWidgetContract
    var gridListener: GridWidgetListener?

    fun getWidgetValueMap(): MutableMap<Int, Any>

    /** The focus search a row at [position] runs when focus leaves its list. */
    fun createFocusSearcher(position: Int): OutsideFocusSearchListener

    fun setFocusFrame(position: Int, focusFrame: View)

    fun setOpacityView(contentGroupId: String, opacityView: View)

    fun getRecycledPool(): RecyclerView.RecycledViewPool

    val focusablePositionListener: FocusablePositionChangedListener? get() = focusChangeListener

    val scrollResolverFactory: DefaultScrollResolver.ScrollResolverFactory? get() = scrollHelper

    val recycledViewPool: RecyclerView.RecycledViewPool get() = getRecycledPool()

    fun outsideFocusSearchListener(position: Int): OutsideFocusSearchListener = createFocusSearcher(position)

    /** The grid's row widgets; a binder picks the one for its row by type. */
    fun widgets(): List<Any>

    /** Row adapters kept by content group id, so a rebound row reuses its adapter. */
    fun adapters(): MutableMap<String, Any?>

    /** What a row adapter is made from: the grid's handlers and their state. */
    fun scrollState(): GridWidgetContract = gridWidgetContract

    /** The screen's loader of a paged row's next page, if it pages its rows. */
    val loadMoreListener get() = gridWidgetContract.loadMoreListener

    /** Shows row [rowIndex]'s title in [titleView]; the details rows' previews carry none, so it is hidden. */
    fun bindRowTitle(rowIndex: Int, titleView: View) {
        titleView.visibility = View.GONE
    }

    /** The row list setup; by default no one hears of new layout managers. */
    fun getAdapterConfig(): RowAdapterConfig = RowAdapterConfig()
}
