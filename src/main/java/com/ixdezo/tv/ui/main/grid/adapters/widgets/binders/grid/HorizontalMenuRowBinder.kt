/*
 * Binds horizontal menu rows by dispatching on the first HorizontalMenuRowPreview in the row: area
 * previews go to an infinite adapter and filter previews go to a filters adapter. Each adapter
 * sits under its own fixed key in gridRowContract.adapters(), so it is created once through
 * AdapterFactory and then reused across binds and rows. Both branches pass the holder's item view
 * type and an item count of 0 to setupRowRecycler and submit the preview's menuItems from its
 * setup block. The areas branch checks the binding before the adapter lookup, while the filters
 * branch looks up or creates the adapter first.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.HorizontalMenuWidgetAdapter as HorizontalMenuFiltersAdapter
import app.tv.grid.InfiniteHorizontalMenuWidgetAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import app.ui.binding.HorizontalListBinding
import Tc.SliderRecyclerHolder as TabRecyclerHolderFilters
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.PlainCompositeWidget as HorizontalMenuWidget

class HorizontalMenuRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        // Only rows whose first HorizontalMenuRowPreview is a filters preview are accepted;
        // first() throws when such a row holds none.
        if (item is GridBaseRowPreview.HorizontalMenuRowPreview<*>) {
            val rowPreview = item.items.filterIsInstance<HorizontalMenuRowPreview>().first()

            if (rowPreview is HorizontalMenuRowPreview.HorizontalMenuFiltersPreview) {
                return true
            }
        }
        return false
    }

    override fun bind(
        item: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The casts throw ClassCastException for any other item or holder type.
        bindHorizontalMenuRow(
            item as GridBaseRowPreview.HorizontalMenuRowPreview<*>,
            holder as TabRecyclerHolderFilters, position
        )
    }

    fun bindHorizontalMenuRow(
        item: GridBaseRowPreview.HorizontalMenuRowPreview<*>,
        holder: TabRecyclerHolderFilters,
        position: Int
    ) {
        super.bind(item, holder, position)

        val rowPreview = item.items
            .filterIsInstance<HorizontalMenuRowPreview>()
            .first()

        // The when has no else branch, so any other HorizontalMenuRowPreview subtype gets nothing
        // beyond the base bind.
        when (rowPreview) {
            is HorizontalMenuRowPreview.HorizontalMenuAreasPreview -> {
                // The pool types handed to the child row come from holder.itemViewType, not from this
                // method's parameter.
                bindAreasRow(rowPreview, holder.itemViewType, holder)
            }

            is HorizontalMenuRowPreview.HorizontalMenuFiltersPreview -> {
                bindFiltersRow(rowPreview, holder.itemViewType, holder)
            }
        }
    }

    private fun bindAreasRow(
        rowPreview: HorizontalMenuRowPreview.HorizontalMenuAreasPreview,
        viewType: Int,
        holder: TabRecyclerHolderFilters
    ) {
        // first() throws when no HorizontalMenuWidget is returned, and it runs before the binding
        // check below.
        val tvGridWidget = gridRowContract.widgets()
            .filterIsInstance<HorizontalMenuWidget>()
            .first()

        // A null binding returns before the adapter lookup, so no adapter is created and nothing
        // is logged.
        val binding = holder.owner as HorizontalListBinding? ?: return

        // Areas and filters use different keys, so their two adapter types are stored as separate
        // entries.
        val rowAdapter = gridRowContract.adapters().getOrPut("HorizontalMenuInfinityAdapterId") {
            AdapterFactory.createHorizontalMenuInfinityAdapter(
                horizontalMenuWidget = tvGridWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract
            )
        }

        (rowAdapter as? InfiniteHorizontalMenuWidgetAdapter)?.run {

            val horizontalOffset = binding.horizontalList.context.resources.getDimension(R.dimen.spacing2)
            // Here viewType fills the argument where the other binders pass the row position.
            setupRowRecycler(
                binding.horizontalList,
                this,
                viewType,
                0,
                horizontalOffset
            ) {
                bindAreasContent(this@run, rowPreview)
            }
        }
            ?: logNullAdapter("HorizontalMenuInfinityAdapterId")
    }

    private fun bindAreasContent(
        rowAdapter: InfiniteHorizontalMenuWidgetAdapter,
        rowPreview: HorizontalMenuRowPreview.HorizontalMenuAreasPreview
    ) {
        // Menu items that are not WidgetPreview are dropped before submission.
        rowAdapter.submitList(rowPreview.menuItems.filterIsInstance<WidgetPreview>())
    }

    private fun bindFiltersRow(
        rowPreview: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview,
        viewType: Int,
        holder: TabRecyclerHolderFilters
    ) {
        val tvGridWidget = gridRowContract.widgets()
            .filterIsInstance<HorizontalMenuWidget>()
            .first()

        // Unlike bindAreasRow, the adapter is looked up or created before the binding is checked,
        // so a null binding still leaves an adapter stored under this key.
        val rowAdapter = gridRowContract.adapters().getOrPut("HorizontalMenuFiltersAdapterId") {
            AdapterFactory.createHorizontalMenuFiltersAdapter(
                horizontalMenuWidget = tvGridWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract
            )
        }

        (rowAdapter as? HorizontalMenuFiltersAdapter)?.run {

            // This return exits bindFiltersRow from inside the inline run, so logNullAdapter is
            // skipped as well.
            val binding = holder.owner as HorizontalListBinding? ?: return

            val horizontalOffset = binding.horizontalList.context.resources.getDimension(R.dimen.spacing2)
            setupRowRecycler(
                binding.horizontalList,
                this,
                viewType,
                0,
                horizontalOffset
            ) {
                bindFiltersContent(this@run, rowPreview)
            }
        } ?: logNullAdapter("HorizontalMenuFiltersAdapterId")
    }

    private fun bindFiltersContent(
        rowAdapter: HorizontalMenuFiltersAdapter,
        rowPreview: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview
    ) {
        // Entries that are not WidgetPreview are filtered out before submission.
        rowAdapter.submitList(rowPreview.menuItems.filterIsInstance<WidgetPreview>())
    }
}
