/*
 * Binds a grid row whose content group view type is the simple name of CompilationsKidsRowPreview
 * to a horizontal list, using a HorizontalRecyclerAltBinding owned by an ItemListHolder. bind
 * casts and delegates to bindContentGroupRow, which reuses the group's adapter from the adapters()
 * map of gridRowContract, or creates one through AdapterFactory and stores it under the group id.
 * It then passes the recycler, item count, top margin and a title-and-items lambda to
 * setupRowRecycler. Last, it calls bindRowFocus with the divider as the opacity view and the group
 * id.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.RecyclerView
import app.grid.widget.ContentGroupCompositeWidget
import app.tv.grid.AdapterFactory
import app.tv.grid.ContentGroupWidgetItem
import app.ui.binding.HorizontalRecyclerAltBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.CompilationsKidsRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.viewholder2.ItemListHolder
import widget.ViewHolderFactory
import widget.adapter.WidgetAdapter

class CompilationKidsRowBinder(widgetViewHolderFactory: ViewHolderFactory) :
    GridRowBinder(widgetViewHolderFactory) {
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.ContentGroupRowPreview<*> &&
            item.contentGroupViewType == previewTypeName
    }

    /**
     * Unchecked casts: callers must have checked canHandle and must pass an ItemListHolder, or a
     * ClassCastException is thrown.
     */
    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindContentGroupRow(item as GridBaseRowPreview.ContentGroupRowPreview<*>, holder as ItemListHolder, position)
    }

    fun bindContentGroupRow(item: GridBaseRowPreview.ContentGroupRowPreview<*>, holder: ItemListHolder, position: Int) {
        // The base bind runs before gridRowContract is read for widgets, adapters and scroll
        // state.
        super.bind(item, holder, position)
        // first() throws NoSuchElementException when the row holds no ContentGroupContractPreview;
        // the ContentGroupCompositeWidget lookup below fails the same way.
        val contentGroupWidgetItem = item.items.filterIsInstance<ContentGroupContractPreview>().first()
        val compositeWidget =
            gridRowContract.widgets().filterIsInstance<ContentGroupCompositeWidget>().first()
        // Adapters are cached per content group id
        val adapter = (gridRowContract.adapters()[contentGroupWidgetItem.contentGroupId] as? WidgetAdapter)
            ?: AdapterFactory.createContentGroupAdapter(
                compositeWidget,
                gridRowContract.scrollState(),
                contentGroupWidgetItem.contentGroupId
            ).also { gridRowContract.adapters()[contentGroupWidgetItem.contentGroupId] = it }

        (adapter as? ContentGroupWidgetItem)?.let { contentGroupAdapter ->
            val binding = holder.owner as HorizontalRecyclerAltBinding? ?: return
            // getDimension yields pixels as a Float, which is passed unchanged to
            // setupRowRecycler.
            val margin = binding.recyclerView.context.resources.getDimension(R.dimen.grid_margin_top)
            setupRowRecycler(
                binding.recyclerView,
                contentGroupAdapter,
                position,
                contentGroupWidgetItem.items.size,
                margin
            ) { binding.bindTitleAndItems(contentGroupWidgetItem, contentGroupAdapter) }
            bindRowFocus(
                binding.recyclerView,
                binding.divider,
                position,
                binding.sectionHeader.root,
                contentGroupWidgetItem.contentGroupId
            )
        } ?: run {
            // Logs a fixed tag when the adapter is not a ContentGroupWidgetItem; a null binding
            // returns earlier from bindContentGroupRow and skips this.
            logNullAdapter("CompilationKidsAdapterId")
        }
    }

    companion object {
        private val previewTypeName = CompilationsKidsRowPreview::class.simpleName

        private fun HorizontalRecyclerAltBinding.bindTitleAndItems(
            item: ContentGroupContractPreview,
            itemListAdapter: ContentGroupWidgetItem
        ) {
            titleText.setText(item.title)
            // Only the group's WidgetPreview entries are submitted; for example, a group of five
            // items where one is another type submits a list of four.
            itemListAdapter.submitList(item.items.filterIsInstance<WidgetPreview>())
        }
    }
}
