/*
 * Binds grid rows and keeps state for each position as rows bind. It offers focus, scroll and
 * cleanup services through GridScrollController. Binding a row records its holder by adapter
 * position and hands a GridRowBinder this widget as its contract before the base class binds. The
 * holder, focus-frame and widget-value maps are keyed by position, and opacity views by content
 * group id. removePosition and shiftGridPositions keep these aligned after a row is removed, and
 * release empties them. Scroll state of each row's inner "focusedContainer" RecyclerView is saved
 * into a caller's map and restored from a Parcelable.
 */
package app.grid.widget

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.grid.contract.GridWidgetContract
import app.grid.listener.GridWidgetListener
import app.logging.Logger
import app.menu.OpenMenuContract
import app.settings.animation.AnimationSettingsPreferences
import extensions.hide
import extensions.setVisible
import focus.FocusSearchResult
import focus.FocusablePositionChangedListener as FocusablePositionChangeListener
import focus.OutsideFocusSearchListener
import app.ui.recycler.FocusAwareRecyclerView
import app.ui.viewholder.GridScrollController
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.GridRowBinder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import tv.oneplusone.core.ui.tv.recycler.widget.NoSuchBinderException
import widget.BaseItemDelegate
import ui.recycler.OwnedViewHolder
import widget.DelegatingWidget

open class GridRowWidget(
    override val widgetList: List<WidgetPreview>,
    override val focusChangeListener: FocusablePositionChangeListener?,
    override val scrollHelper: DefaultScrollResolver.ScrollResolverFactory?,
    override val openMenuContract: OpenMenuContract?,
    private var animationSettings: AnimationSettingsPreferences?,
    override val widgetDelegate: DelegatingWidget,
    items: List<BaseItemDelegate>,
    override val gridWidgetContract: GridWidgetContract
) : CompositeWidget(items), GridScrollController<GridBaseRowPreview<*>> {
    /**
     * Set through setListener and dropped to null by release.
     */
    override var gridListener: GridWidgetListener? = null
    /**
     * Created on first getRecycledPool call and reused until release clears and drops it; the next
     * call after release builds a new pool.
     */
    private var recycledPool: RecyclerView.RecycledViewPool? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Backing map for getWidgetValueMap; getWidgetValues copies its values and release empties it.
     */
    private val widgetValues = mutableMapOf<Int, Any>()
    /**
     * Last holder bound at each adapter position; a later bind at the same position replaces the
     * entry.
     */
    open var holders: MutableMap<Int, OwnedViewHolder> = mutableMapOf()
    val focusFrames = mutableMapOf<Int, View>()
    /**
     * Keyed by content group id rather than position, so removePosition leaves it unchanged.
     */
    val opacityViews = mutableMapOf<String, View>()

    override fun getWidgetValueMap(): MutableMap<Int, Any> = widgetValues

    /**
     * Returned by adapters(); nothing in this class writes to it.
     */
    private val rowAdapters = mutableMapOf<String, Any?>()
    /** The widgets the grid is made with, kept apart from the screen's list, which it clears when its view goes. */
    private val widgetsMadeWith = widgetList.toList()
    override fun widgets(): List<Any> = widgetsMadeWith
    override fun adapters() = rowAdapters

    /**
     * Each stored holder is unbound before the map is cleared, so no holder stays bound after
     * release.
     */
    private fun releaseHolders() {
        holders.values.forEach { it.unbind() }
        holders.clear()
    }

    private fun clearOpacityViews() {
        opacityViews.clear()
    }

    private fun clearFocusFrames() {
        focusFrames.clear()
    }

    /**
     * Example: keys {0,1,2,3} with removal of 1 drop key 1, then 2 becomes 1 and 3 becomes 2,
     * giving {0,1,2}. The removed key must go first, since otherwise 2 would map onto 1 and
     * mapKeys keeps the later value for clashing keys. mapKeys builds a new map, so the receiver
     * is cleared and refilled.
     */
    private fun <V> MutableMap<Int, V>.shiftKeysAfterRemoval(removedPosition: Int) {
        remove(removedPosition)

        val shifted = this
            .mapKeys { (position, _) -> if (position > removedPosition) position - 1 else position }

        clear()
        putAll(shifted)
    }

    fun hideFocusFrames() {
        focusFrames.forEach { (_, frame) ->
            frame.hide()
        }
    }

    /**
     * Returns a copied list, so later changes to the map do not show up in it.
     */
    fun getWidgetValues(): List<Any> = getWidgetValueMap().values.toList()

    /**
     * Any failure from the base type lookup is rethrown as NoSuchBinderException naming the item
     * and this widget. Only content-group rows add their contentGroupViewType as detail; other
     * rows add an empty detail.
     */
    open fun getViewType(item: GridBaseRowPreview<*>, position: Int): Int {
        return try {
            super.getItemType(item, position)
        } catch (e: Exception) {
            val details = if (item is GridBaseRowPreview.ContentGroupRowPreview<*>) {
                "contentGroupViewType=${item.contentGroupViewType}"
            } else {
                ""
            }

            throw NoSuchBinderException(item, this, details)
        }
    }

    /**
     * The holder is recorded and the binder given this widget as contract before the base bind
     * runs, so the binder already has the contract while binding.
     */
    open fun bindHolder(holder: OwnedViewHolder, item: GridBaseRowPreview<*>, position: Int) {
        holders[position] = holder
        (findBinder(item) as? GridRowBinder)?.gridRowContract = this
        super.bindHolder(holder, item, position)
    }

    /**
     * Same order as bindHolder, for partial rebinds with payloads.
     */
    open fun bindHolderWithPayloads(
        holder: OwnedViewHolder,
        item: GridBaseRowPreview<*>,
        position: Int,
        payloads: List<Any>
    ) {
        holders[position] = holder
        (findBinder(item) as? GridRowBinder)?.gridRowContract = this
        super.bindHolderWithPayloads(holder, item, position, payloads)
    }

    fun setListener(listener: GridWidgetListener) {
        this.gridListener = listener
    }

    fun setFocusFrameVisible(position: Int, visible: Boolean) {
        focusFrames[position]?.setVisible(visible)
    }

    /**
     * Example: with holders at 0..3, removing 2 leaves holders at 0, 1 and 2, where the new 2 is
     * the old 3. Widget values and opacity views are not shifted.
     */
    fun removePosition(position: Int) {
        holders.shiftKeysAfterRemoval(position)
        focusFrames.shiftKeysAfterRemoval(position)
    }

    /**
     * Only inner rows that are FastScrollHorizontalRecyclerView are changed, and only when their
     * gridPosition is above the removed one. Example: removed 2, gridPosition 4 becomes 3, while 2
     * and below stay.
     */
    fun shiftGridPositions(removedPosition: Int) {
        holders.forEach { (_, holder) ->
            holder.itemView
                .findViewWithTag<FocusAwareRecyclerView>("focusedContainer")
                ?.let { recycler ->
                    if (recycler is FastScrollHorizontalRecyclerView) {
                        if (recycler.gridPosition > removedPosition) {
                            recycler.gridPosition = recycler.gridPosition - 1
                        }
                    }
                }
        }
    }

    /**
     * The position argument is unused. With no open-menu contract, a left move yields a Target of
     * null. All other directions stay Unhandled.
     */
    override fun createFocusSearcher(position: Int): OutsideFocusSearchListener {
        return object : OutsideFocusSearchListener {
            override fun focusSearch(view: View?, direction: Int): FocusSearchResult = when (direction) {
                // Moving left hands focus to the target supplied by the open-menu contract
                View.FOCUS_LEFT -> FocusSearchResult.Target(openMenuContract?.openMenu())
                View.FOCUS_RIGHT -> FocusSearchResult.Unhandled
                View.FOCUS_UP -> FocusSearchResult.Unhandled
                View.FOCUS_DOWN -> FocusSearchResult.Unhandled
                else -> FocusSearchResult.Unhandled
            }
        }
    }

    /**
     * A later frame for the same position replaces the earlier one.
     */
    override fun setFocusFrame(position: Int, focusFrame: View) {
        focusFrames[position] = focusFrame
    }

    override fun setOpacityView(contentGroupId: String, opacityView: View) {
        opacityViews[contentGroupId] = opacityView
    }

    /**
     * Holders are unbound first, then the maps, listener, widget values and pool are cleared. The
     * widget can be bound again afterwards, getting a fresh pool.
     */
    fun release() {
        releaseHolders()
        clearOpacityViews()
        clearFocusFrames()
        gridListener = null
        clearWidgetValues()
        recycledPool?.clear()
        recycledPool = null
    }

    private fun clearWidgetValues() {
        getWidgetValueMap().clear()
    }

    override fun getRecycledPool(): RecyclerView.RecycledViewPool {
        return recycledPool ?: RecyclerView.RecycledViewPool().also { recycledPool = it }
    }

    /**
     * The WidgetPreview overrides cast to GridBaseRowPreview; a preview of any other type throws
     * ClassCastException.
     */
    override fun bindHolder(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {
        bindHolder(holder, preview as GridBaseRowPreview<*>, position)
    }

    /**
     * Does nothing, so holders stay recorded until they are rebound or release unbinds them.
     */
    override fun unbindHolder(holder: OwnedViewHolder) {
    }

    override fun getItemType(preview: WidgetPreview, position: Int): Int {
        return getViewType(preview as GridBaseRowPreview<*>, position)
    }

    override fun bindHolderWithPayloads(
        holder: OwnedViewHolder,
        preview: WidgetPreview,
        position: Int,
        payloads: List<Any>
    ) {
        bindHolderWithPayloads(holder, preview as GridBaseRowPreview<*>, position, payloads)
    }

    /**
     * A null state scrolls the inner row back to its first item. If the row has no tagged
     * container or no layout manager, nothing happens.
     */
    override fun restoreState(holder: OwnedViewHolder, position: Int, parcelable: Parcelable?) {
        val container = holder.itemView
            .findViewWithTag<RecyclerView>("focusedContainer")

        Logger.debug("GWGW restoreScrollState(), position: $position, holder: $holder, parcelable: $parcelable ")

        if (parcelable != null) {
            container?.layoutManager?.onRestoreInstanceState(parcelable)
        } else {
            container?.layoutManager?.scrollToPosition(0)
        }
    }

    /**
     * Saves rather than restores: each recorded holder's inner row layout state is written into
     * the caller's map under its position. Existing entries are overwritten, and a row without a
     * container stores null.
     */
    override fun restoreScrollStates(scrollStates: MutableMap<Int, Parcelable?>) {
        holders.forEach { (position, holder) ->
            val container = holder.itemView
                .findViewWithTag<RecyclerView>("focusedContainer")

            val parcelable = container?.layoutManager?.onSaveInstanceState()

            Logger.debug("GWGW saveScrollState(), position: $position, holder: $holder, parcelable: $parcelable ")

            scrollStates[position] = parcelable
        }
    }

    companion object {
        /**
         * Builds the widget from non-null arguments, passed in constructor order, even though the
         * constructor accepts nulls for several of them.
         */
        class Factory {
            fun create(
                focusablePositionChangeListener: FocusablePositionChangeListener,
                horizontalScrollHelper: DefaultScrollResolver.ScrollResolverFactory,
                openMenuContract: OpenMenuContract,
                animationSettingPreferences: AnimationSettingsPreferences,
                gridWidgetContract: GridWidgetContract,
                widgetList: List<WidgetPreview>,
                widgetDelegate: DelegatingWidget,
                items: List<BaseItemDelegate>
            ): GridRowWidget {
                return GridRowWidget(
                    widgetList,
                    focusablePositionChangeListener,
                    horizontalScrollHelper,
                    openMenuContract,
                    animationSettingPreferences,
                    widgetDelegate,
                    items,
                    gridWidgetContract
                )
            }
        }
    }
}
