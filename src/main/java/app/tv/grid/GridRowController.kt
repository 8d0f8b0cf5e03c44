/*
 * Adapts a GridRowWidget into a list adapter for grid rows. The Factory builds the row widget from
 * its collaborators and then wraps it. Row actions are forwarded to the filterDecorator listener
 * until release() drops it. Reads go through the widget: typed lookups over its values, nested
 * payload updates into a row's inner list, and clearing its value map. addDefaultPreviews seeds
 * the list with an episode row followed by a season row.
 */
package app.tv.grid

import app.grid.widget.GridRowWidget
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import app.grid.contract.GridWidgetContract
import contracts.GridRowActionListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import itemupdate.ItemPayloadUpdate
import focus.FocusablePositionChangedListener as FocusablePositionChangeListener
import widget.BaseItemDelegate
import app.menu.OpenMenuContract
import app.settings.animation.AnimationSettingsPreferences
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver
import ui.recycler.OwnedViewHolder
import widget.DelegatingWidget
import widget.adapter.WidgetAdapter

class GridRowController(
    layoutKey: String?,
    gridRowWidget: GridRowWidget,
    private var filterDecorator: GridRowActionListener?
) : WidgetAdapter(GridBaseRowPreviewDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>, gridRowWidget, layoutKey) {
    init {
        // The lambda reads filterDecorator each time it runs, so after release() nulls it a row
        // action does nothing and yields Unit.
        gridRowWidget.setListener { filterDecorator?.onGridRowAction() ?: Unit }
    }

    companion object {
        class Factory {
            fun create(
                gridRowWidgetFactory: GridRowWidget.Companion.Factory,
                filterDecorationContract: GridRowActionListener,
                focusablePositionChangeListener: FocusablePositionChangeListener,
                horizontalScrollHelper: DefaultScrollResolver.ScrollResolverFactory,
                openMenuContract: OpenMenuContract,
                animationSettingPreferences: AnimationSettingsPreferences,
                items: List<Any?>,
                gridWidgetContract: GridWidgetContract,
                widgetList: List<Any?>,
                widgetDelegate: DelegatingWidget
            ): GridRowController {
                // The untyped item and widget lists are handed to the row widget factory as
                // BaseItemDelegate and WidgetPreview lists.
                val rowWidget = gridRowWidgetFactory.create(
                    focusablePositionChangeListener = focusablePositionChangeListener,
                    horizontalScrollHelper = horizontalScrollHelper,
                    openMenuContract = openMenuContract,
                    animationSettingPreferences = animationSettingPreferences,
                    gridWidgetContract = gridWidgetContract,
                    widgetList = widgetList as List<WidgetPreview>,
                    widgetDelegate = widgetDelegate,
                    items = items as List<BaseItemDelegate>
                )
                // Controllers built through the Factory always get a null layoutKey.
                return GridRowController(
                    layoutKey = null,
                    gridRowWidget = rowWidget,
                    filterDecorator = filterDecorationContract
                )
            }
        }
    }

    override fun release() {
        filterDecorator = null
    }

    override fun bindPreview(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {
        this.bindRowPreview(holder, preview as GridBaseRowPreview<*>, position)
    }

    protected fun bindRowPreview(holder: OwnedViewHolder, item: GridBaseRowPreview<*>, position: Int) {
    }

    /** Rebinds one item of the row at rowPosition from the update's payload. */
    fun updateItemPayload(rowPosition: Int, update: ItemPayloadUpdate) {
        // Finds the holder at rowPosition, searches its item view for the nested RecyclerView
        // tagged "focusedContainer" and notifies that adapter at update.position with
        // update.payload. A missing holder, tagged view or adapter ends the chain silently.
        gridRowWidget.holders[rowPosition]?.itemView?.findViewWithTag<RecyclerView>("focusedContainer")
            ?.adapter?.notifyItemChanged(update.position, update.payload)
    }

    fun resetSelections() {
        // Empties the row widget's value map in place. No new list is submitted.
        gridRowWidget.getWidgetValueMap().clear()
    }

    /**
     * Recomputed from the widget on every read. The three first*Adapter getters below each rescan
     * it and return the first value of their type, or null when there is none.
     */
    val items: List<Any>
        get() = gridRowWidget.getWidgetValues()

    val firstEpisodeAdapter: FentaRioWidgetItem?
        get() = items.filterIsInstance<FentaRioWidgetItem>().firstOrNull()

    val firstSeasonAdapter: SeasonListAdapter?
        get() = items.filterIsInstance<SeasonListAdapter>().firstOrNull()

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the view-type widget, which is given both the preview at that
        // position and the position itself.
        return getViewTypeWidget().getItemType(currentList[position], position)
    }

    val firstSecurityModeAdapter: SecurityModeAdapter?
        get() = items.filterIsInstance<SecurityModeAdapter>().firstOrNull()

    /**
     * The cast throws a ClassCastException if the default view-type widget is not a GridRowWidget.
     */
    val gridRowWidget: GridRowWidget
        get() = getViewTypeWidgetOrDefault() as GridRowWidget

    fun addDefaultPreviews() {
        // This replaces the current list, so any existing rows are diffed against exactly these
        // two: the episode list row first, then the season list row.
        submitList(
            listOf(
                GridBaseRowPreview.EpisodeListRowPreview<WidgetPreview>(),
                GridBaseRowPreview.SeasonListRowPreview<WidgetPreview>()

            )
        )
    }
}
