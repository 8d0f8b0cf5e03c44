/*
 * Provides the base for the grid's row binders. It creates view holders through a wrapped factory
 * and supplies helpers that wire a row's horizontal recycler to the shared gridRowContract.
 * Subclasses call setupRowRecycler, which adds decorations, runs initRecycler (itself adding focus
 * interceptors and stable ids), then attaches visible-item tracking, the shared view pool and a
 * scroll resolver. It runs the subclass's data callback last. bindRowFocus then installs a scroll
 * listener that toggles the opacity view and registers the focus frame. gridRowContract must be
 * assigned before any of these helpers run.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import action.Action
import com.ixdezo.android.data.util.logger.LogSenderType
import app.ui.viewholder.GridScrollController
import app.recycler.decoration.TrailingItemMarginDecoration
import app.tv.focus.addDecorationOnce
import app.tv.focus.normalizePosition
import app.recycler.focus.FocusedViewStrategy
import app.recycler.focus.WrappedFocusSelector
import app.logging.Logger
import app.ui.decoration.SpacingItemDecoration
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollPositionProvider
import ui.util.ViewVisibilityUtils
import ui.recycler.OwnedViewHolder
import widget.BaseItemDelegate
import widget.ViewHolderFactory

abstract class GridRowBinder(private val factory: ViewHolderFactory) : BaseItemDelegate(),
    ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): OwnedViewHolder {
        // The cast throws if the wrapped factory returns a holder that is not an OwnedViewHolder.
        return factory.createViewHolder(inflater, parent, attachToRoot) as OwnedViewHolder
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before bind.
     */
    lateinit var gridRowContract: GridScrollController<*>

    // Without an explicit flag, paging kicks in once the row holds more than 10 items
    open fun FastScrollHorizontalRecyclerView.addFocusSearchInterceptor(
        widgetsCount: Int,
        isPagingEnabled: Boolean?
    ) {
        // An explicit flag overrides the size rule. For example, null with 12 items enables
        // paging, null with 10 does not, and false never does.
        if (isPagingEnabled ?: (widgetsCount > 10)) {
            // The page spans the whole row; -1 is used only when an explicit true meets a count of
            // 0 or less.
            val pageSize = if (widgetsCount > 0) widgetsCount else -1
            focusSearchInterceptors.add(WrappedFocusSelector(pageSize))
        }
    }

    protected fun bindRowFocus(
        recyclerView: RecyclerView,
        opacityView: View,
        position: Int,
        focusFrameView: View,
        contentGroupId: String,
    ) {
        // The listener is attached first, then the frame is registered by grid position and the
        // opacity view by group id.
        attachOpacityListener(recyclerView, opacityView, position)
        gridRowContract.setFocusFrame(position, focusFrameView)
        gridRowContract.setOpacityView(contentGroupId, opacityView)
    }

    protected fun attachOpacityListener(recyclerView: RecyclerView, opacityView: View, position: Int) {
        // Holders are reused, so clearing first keeps listeners from earlier binds from piling up;
        // this also removes any other scroll listeners on the recycler.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Falls back to 0, the hidden case, when no listener is set.
                val adapterPosition = gridRowContract.focusablePositionListener
                    ?.positionInRow(position) ?: 0

                val holder = recyclerView.findViewHolderForLayoutPosition(adapterPosition.normalizePosition())
                // The view is shown only when the focused slot is laid out and past the first
                // item. For example, position 3 with a holder shows it, while position 0 or a
                // missing holder hides it.
                when {
                    holder?.itemView == null -> ViewVisibilityUtils.setVisible(opacityView, false)
                    adapterPosition > 0 -> ViewVisibilityUtils.setVisible(opacityView, true)
                    else -> ViewVisibilityUtils.setVisible(opacityView, false)
                }
            }
        })
    }


    protected fun FastScrollHorizontalRecyclerView.initRecycler(
        widgetsCount: Int,
        position: Int,
        adapter: RecyclerView.Adapter<*>,
        isPagingEnabled: Boolean? = null,
    ) {
        gridPosition = position
        focusablePositionChangedListener = gridRowContract.focusablePositionListener
        outsideFocusSearchListener = gridRowContract.outsideFocusSearchListener(position)
        addFocusSearchInterceptor(widgetsCount, isPagingEnabled)
        focusSearchInterceptors.add(FocusedViewStrategy())

        with(adapter) {
            // RecyclerView refuses to change stable ids once the adapter has observers, so this
            // must run before the adapter is attached below.
            if (!hasStableIds()) setHasStableIds(true)
        }

        setHasFixedSize(true)
        this.adapter = adapter
    }


    protected fun setupRowRecycler(
        rowRecycler: FastScrollHorizontalRecyclerView,
        horizontalAdapter: RecyclerView.Adapter<*>,
        position: Int,
        widgetsCount: Int,
        horizontalItemsMargin: Float,
        itemDecorator: RecyclerView.ItemDecoration = SpacingItemDecoration(
            0,
            (horizontalItemsMargin + ViewVisibilityUtils.dpToPx(4f)).toInt(),
        ),
        isPagingEnabled: Boolean? = null,
        preCallback: Action,
    ) {
        // 24f / 6 is 4 dp, so a 16 px margin with 4 dp = 8 px gives 24 px, truncated to Int.
        val margin = (horizontalItemsMargin + ViewVisibilityUtils.dpToPx(24f / 6)).toInt()
        rowRecycler.addDecorationOnce(itemDecorator)
        // Walks backwards so removing by index does not shift entries not yet visited. Every old
        // trailing decoration goes, so a rebind leaves exactly one, with the current margin.
        for (i in rowRecycler.itemDecorationCount - 1 downTo 0) {
            if (rowRecycler.getItemDecorationAt(i) is TrailingItemMarginDecoration) rowRecycler.removeItemDecorationAt(i)
        }
        rowRecycler.addItemDecoration(TrailingItemMarginDecoration(margin))
        rowRecycler.initRecycler(widgetsCount, position, horizontalAdapter, isPagingEnabled)
        // Every row tracks its visible items, as the variant-B rows do (the grid's scheduled payloads read them).
        rowRecycler.layoutManager?.let { gridRowContract.gridWidgetContract.visibleItemsProvider?.attach(it) }
        // Rows share the contract's pool, so item views can be reused across rows.
        rowRecycler.setRecycledViewPool(gridRowContract.recycledViewPool)
        // Null when the contract has no scroll resolver factory.
        rowRecycler.scrollController = createScrollResolver(rowRecycler)
        horizontalAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        // Runs last, so titles and list submission happen after the adapter is attached and
        // configured.
        preCallback.invoke()
    }

    /**
     * Open so subclasses can supply their own resolver; restricted to horizontal scrolling.
     */
    protected open fun createScrollResolver(rowRecycler: ScrollPositionProvider): DefaultScrollResolver? {
        return gridRowContract.scrollResolverFactory?.create(
            scrollControler = rowRecycler,
            supportedScrollDirection = ScrollDirection.Orientation.Horizontal
        )
    }

    /**
     * Returns Unit, which lets callers write return logNullAdapter(...) to log and leave in one
     * step.
     */
    protected fun logNullAdapter(adapterId: String) {
        Logger
            .withTag("NullableAdapter")
            .withLogSenders(LogSenderType.FIREBASE)
            .debug("adapter id =  $adapterId")
    }
}
