/*
 * Binds a channel content group row, matched by the simple name of ContentGroupChannelRowPreview,
 * using a HorizontalRecyclerTitleBinding. It resolves the binding before touching the adapter
 * cache, because the focus adapter made by AdapterFactory.createContentGroupFocusAdapter receives
 * a lambda returning this binding's section header. The adapter is found or created and stored
 * under the group id. Then the header is handed to postToView, and the recycler is set up with a
 * lambda that clears the item animator before submitting items. Finally, an opacity listener is
 * attached and the focus frame is set for the row position.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.RecyclerView
import app.grid.widget.ContentGroupCompositeWidget
import app.tv.grid.AdapterFactory
import app.tv.grid.FocusFrameContentGroupItem
import app.ui.binding.HorizontalRecyclerTitleBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupChannelRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.util.extension.postToView
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import Tc.RowRecyclerHolder
import widget.ViewHolderFactory
import widget.adapter.WidgetAdapter

class ContentGroupChannelRowBinder(widgetViewHolderFactory: ViewHolderFactory) :
    GridRowBinder(widgetViewHolderFactory) {
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.ContentGroupRowPreview<*> &&
            item.contentGroupViewType == previewTypeName
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindContentGroupRow(item as GridBaseRowPreview.ContentGroupRowPreview<*>, holder as RowRecyclerHolder, position)
    }

    fun bindContentGroupRow(
        item: GridBaseRowPreview.ContentGroupRowPreview<*>,
        holder: RowRecyclerHolder,
        position: Int
    ) {
        super.bind(item, holder, position)
        val contentGroupItem = item.items.filterIsInstance<ContentGroupContractPreview>().first()
        val compositeWidget =
            gridRowContract.widgets().filterIsInstance<ContentGroupCompositeWidget>().first()

        // A null owner returns before any adapter is created or cached, so a bind without a
        // binding never stores an adapter for this id.
        val binding = holder.owner as HorizontalRecyclerTitleBinding? ?: run {
            return
        }

        // Adapters are cached per content group id
        val adapter = (
            gridRowContract.adapters()[contentGroupItem.contentGroupId] as? WidgetAdapter
        ) ?: AdapterFactory.createContentGroupFocusAdapter(
            compositeWidget,
            gridRowContract.scrollState(),
            contentGroupItem.contentGroupId,
            { binding.sectionHeader.root }
        ).also {
            // The header lambda captures this binding; an adapter later taken from the cache keeps
            // the lambda from the bind that created it.
            gridRowContract.adapters()[contentGroupItem.contentGroupId] = it
        }

        (adapter as? FocusFrameContentGroupItem)?.let { contentGroupAdapter ->
            postToView(contentGroupAdapter, binding.sectionHeader.root)
            val margin = binding.recyclerView.context.resources.getDimension(R.dimen.grid_margin_top)
            setupRowRecycler(
                binding.recyclerView,
                contentGroupAdapter,
                position,
                contentGroupItem.items.size,
                margin
            ) { binding.bindTitleAndItemsWithAnimator(contentGroupItem, contentGroupAdapter) }
            attachOpacityListener(
                binding.recyclerView,
                binding.divider,
                position
            )
            gridRowContract.setFocusFrame(position, binding.sectionHeader.root)
        } ?: run {
            // Reached when the cached or new adapter is not a FocusFrameContentGroupItem; the
            // group id serves as the log tag.
            logNullAdapter(contentGroupItem.contentGroupId)
        }
    }

    companion object {
        private val previewTypeName = ContentGroupChannelRowPreview::class.simpleName

        private fun HorizontalRecyclerTitleBinding.bindTitleAndItemsWithAnimator(
            item: ContentGroupContractPreview,
            itemListAdapter: FocusFrameContentGroupItem
        ) {
            titleText.setText(item.title)
            // Because the item animator is cleared before submitList, RecyclerView runs no add,
            // remove or change animations for this or later list updates.
            recyclerView.itemAnimator = null
            itemListAdapter.submitList(item.items.filterIsInstance<WidgetPreview>())
        }
    }
}
