/*
 * Binds a grid row whose content group view type is the simple name of CompilationRow.Square, that
 * is "Square", to a horizontal list of widget previews. canHandle picks the rows, and bind casts
 * and delegates to bindContentGroupRow. That method finds the group preview and the composite
 * widget, then takes the group's adapter from the adapters() map of gridRowContract, or creates
 * one and stores it there. It then sets up the row recycler with a lambda that sets the title and
 * submits the items, and binds row focus by group id. The map is shared, so later binds of the
 * same group id reuse the first adapter.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.RecyclerView
import app.grid.widget.ContentGroupCompositeWidget
import app.ui.rowbinding.CompilationAdultSquareRowBinding
import app.tv.grid.AdapterFactory
import app.tv.grid.ContentGroupWidgetItem
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import rows.CompilationRow
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.viewholder2.SecondaryFastScrollHolder
import widget.ViewHolderFactory
import widget.adapter.WidgetAdapter

class CompilationAdultSquareRowBinder(widgetViewHolderFactory: ViewHolderFactory) :
    GridRowBinder(widgetViewHolderFactory) {
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.ContentGroupRowPreview<*> &&
            item.contentGroupViewType == previewTypeName
    }

    /**
     * Both casts are unchecked: bind expects only items accepted by canHandle and a
     * SecondaryFastScrollHolder, otherwise it throws ClassCastException.
     */
    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindContentGroupRow(item as GridBaseRowPreview.ContentGroupRowPreview<*>, holder as SecondaryFastScrollHolder, position)
    }

    fun bindContentGroupRow(item: GridBaseRowPreview.ContentGroupRowPreview<*>, holder: SecondaryFastScrollHolder, position: Int) {
        super.bind(item, holder, position)
        // first() throws NoSuchElementException when the row holds no ContentGroupContractPreview;
        // the ContentGroupCompositeWidget lookup below fails the same way.
        val contentGroupWidgetItem = item.items
            .filterIsInstance<ContentGroupContractPreview>()
            .first()

        val compositeWidget =
            gridRowContract.widgets().filterIsInstance<ContentGroupCompositeWidget>().first()

        // Adapters are cached per content group id
        val adapter = (
            gridRowContract.adapters()[contentGroupWidgetItem.contentGroupId] as? WidgetAdapter
        ) ?: AdapterFactory.createContentGroupAdapter(
            compositeWidget,
            gridRowContract.scrollState(),
            contentGroupWidgetItem.contentGroupId
        ).also { gridRowContract.adapters()[contentGroupWidgetItem.contentGroupId] = it }

        (adapter as? ContentGroupWidgetItem)?.let { contentGroupWidgetAdapter ->
            val binding = holder.owner as CompilationAdultSquareRowBinding? ?: return
            val margin = binding.rowRecycler.context.resources.getDimension(R.dimen.grid_margin_top)
            setupRowRecycler(
                binding.rowRecycler,
                contentGroupWidgetAdapter,
                position,
                contentGroupWidgetItem.items.size,
                margin
            ) { binding.bindTitleAndItems(contentGroupWidgetItem, contentGroupWidgetAdapter) }
            bindRowFocus(
                binding.rowRecycler,
                binding.rowOpacityView,
                position,
                binding.sectionHeader.root,
                contentGroupWidgetItem.contentGroupId
            )
        } ?: run {
            // Reached when the adapter is not a ContentGroupWidgetItem; the tag is a fixed string
            // rather than the group id. A null holder owner returns from bindContentGroupRow
            // earlier, so that case logs nothing.
            logNullAdapter("CompilationAdultSquareAdapterId")
        }
    }

    companion object {
        private val previewTypeName = CompilationRow.Square::class.simpleName

        private fun CompilationAdultSquareRowBinding.bindTitleAndItems(
            item: ContentGroupContractPreview,
            itemListAdapter: ContentGroupWidgetItem
        ) {
            titleText.setText(item.title)
            itemListAdapter.submitList(item.items.filterIsInstance<WidgetPreview>())
        }
    }
}
