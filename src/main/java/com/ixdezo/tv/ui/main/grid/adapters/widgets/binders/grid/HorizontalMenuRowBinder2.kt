/*
 * Binds horizontal-menu rows of the grid, choosing an areas or a filters layout by the type of the
 * first HorizontalMenuRowPreview in the item. Each layout keeps a single adapter in the shared
 * adapters() map under its own fixed string key. That adapter is built from the first
 * PlainCompositeWidget on first use and reused afterwards. After the base bind, the chosen path
 * fetches the adapter and checks its type. It then hands the adapter to setupRowRecycler with a
 * block that submits the menu items.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.HorizontalMenuWidgetAdapter
import app.tv.grid.InfiniteHorizontalMenuWidgetAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import Tc.SliderRecyclerHolder
import app.ui.binding.HorizontalListBinding
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.PlainCompositeWidget

class HorizontalMenuRowBinder2(
    factory: ViewHolderFactory
) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        // Only areas previews are accepted, and first() throws NoSuchElementException if the row
        // has no HorizontalMenuRowPreview at all.
        if (item !is GridBaseRowPreview.HorizontalMenuRowPreview<*>) return false
        val itemsPreview: HorizontalMenuRowPreview =
            item.items.filterIsInstance<HorizontalMenuRowPreview>().first()
        return when (itemsPreview) {
            is HorizontalMenuRowPreview.HorizontalMenuAreasPreview -> true
            else -> false
        }
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindHorizontalMenuRow(item as GridBaseRowPreview.HorizontalMenuRowPreview<*>, holder as SliderRecyclerHolder, position)
    }

    fun bindHorizontalMenuRow(item: GridBaseRowPreview.HorizontalMenuRowPreview<*>, holder: SliderRecyclerHolder, position: Int) {
        super.bind(item, holder, position)

        val preview = item.items.filterIsInstance<HorizontalMenuRowPreview>().first()

        // Preview types other than areas and filters get only the base bind.
        when (preview) {
            is HorizontalMenuRowPreview.HorizontalMenuAreasPreview -> {
                bindAreasRow(preview, position, holder)
            }
            is HorizontalMenuRowPreview.HorizontalMenuFiltersPreview -> {
                bindFiltersRow(preview, position, holder)
            }
            else -> Unit
        }
    }

    private fun bindAreasRow(
        preview: HorizontalMenuRowPreview.HorizontalMenuAreasPreview,
        rowPosition: Int,
        holder: SliderRecyclerHolder
    ) {
        val areaFiltersWidget = gridRowContract.widgets()
            .filterIsInstance<PlainCompositeWidget>()
            .first()

        // The cast is unchecked, so a non-null owner of another type throws; a null owner ends the
        // bind.
        val binding = holder.owner as HorizontalListBinding? ?: return

        // The key is fixed, so every areas row shares this one adapter instance.
        val adapter = gridRowContract.adapters()["HorizontalMenuInfinityAdapterId"]
            ?: AdapterFactory.createHorizontalMenuInfinityAdapter(
                areaFiltersWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract
            ).also { gridRowContract.adapters()["HorizontalMenuInfinityAdapterId"] = it }

        // When the stored entry has another type, the key is logged and the recycler is left
        // untouched.
        val areasAdapter = adapter as? InfiniteHorizontalMenuWidgetAdapter ?: run {
            logNullAdapter("HorizontalMenuInfinityAdapterId")
            return
        }

        val padding = binding.horizontalList.context.resources.getDimension(R.dimen.dp12)
        // Item count 0 and the dp12 dimension as padding go to the shared row setup; the block
        // runs as part of that setup.
        setupRowRecycler(binding.horizontalList, areasAdapter, rowPosition, 0, padding) {
            applyAreasSelection(areasAdapter, preview)
        }
    }

    private fun applyAreasSelection(
        adapter: InfiniteHorizontalMenuWidgetAdapter,
        preview: HorizontalMenuRowPreview.HorizontalMenuAreasPreview
    ) {
        // Only WidgetPreview elements of menuItems reach the adapter.
        adapter.submitList(preview.menuItems.filterIsInstance<WidgetPreview>())
    }

    private fun bindFiltersRow(
        preview: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview,
        rowPosition: Int,
        holder: SliderRecyclerHolder
    ) {
        val areaFiltersWidget = gridRowContract.widgets()
            .filterIsInstance<PlainCompositeWidget>()
            .first()

        // This key differs from the areas key, so filters and areas rows keep separate adapters.
        val adapter = gridRowContract.adapters()["HorizontalMenuFiltersAdapterId"]
            ?: AdapterFactory.createHorizontalMenuFiltersAdapter(areaFiltersWidget, gridWidgetContract = gridRowContract.gridWidgetContract)
                .also { gridRowContract.adapters()["HorizontalMenuFiltersAdapterId"] = it }

        // Here the adapter is fetched, and created and cached if absent, before the binding is
        // checked, so it exists even when the owner turns out to be null.
        val filtersAdapter = adapter as? HorizontalMenuWidgetAdapter ?: run {
            logNullAdapter("HorizontalMenuFiltersAdapterId")
            return
        }

        val binding = holder.owner as HorizontalListBinding? ?: return

        val padding = binding.horizontalList.context.resources.getDimension(R.dimen.dp12)
        setupRowRecycler(binding.horizontalList, filtersAdapter, rowPosition, 0, padding) {
            applyFiltersSelection(filtersAdapter, preview)
        }
    }

    private fun applyFiltersSelection(
        adapter: HorizontalMenuWidgetAdapter,
        preview: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview
    ) {
        // Non-WidgetPreview entries in menuItems are dropped before submission.
        adapter.submitList(preview.menuItems.filterIsInstance<WidgetPreview>())
    }
}
