/*
 * Binds a popular-VOD banner row, matched by the simple name of ContentGroupPopularVodRowPreview,
 * using a BannerBinding owned by a BannerRecyclerHolder. It keeps its own map from content group
 * id to the binding last bound for that id, written on every bind before the shared adapter cache
 * is checked. A focus adapter created for an id gets a header lambda that looks the id up in this
 * map, so it reaches the latest row's section header after reuse. It then posts the header, sets
 * up the recycler, attaches opacity and sets the focus frame.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.RecyclerView
import app.grid.widget.ContentGroupCompositeWidget
import app.tv.grid.AdapterFactory
import app.tv.grid.FocusFrameContentGroupItem
import app.ui.binding.BannerBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupPopularVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.util.extension.postToView
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import Tc.BannerRecyclerHolder
import widget.ViewHolderFactory
import widget.adapter.WidgetAdapter

class PopularVodRowBinder(widgetViewHolderFactory: ViewHolderFactory) :
    GridRowBinder(widgetViewHolderFactory) {
    /**
     * Holds one entry per content group id; entries are overwritten on each bind and are not
     * removed in this class.
     */
    private val boundBindings = HashMap<Any?, BannerBinding>()

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.ContentGroupRowPreview<*> &&
            item.contentGroupViewType == ContentGroupPopularVodRowPreview::class.simpleName
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked casts: the item must have passed canHandle and the holder must be a
        // BannerRecyclerHolder, or ClassCastException is thrown.
        bindPopularVodRow(item as GridBaseRowPreview<*>, holder as BannerRecyclerHolder, position)
    }

    fun bindPopularVodRow(item: GridBaseRowPreview<*>, holder: BannerRecyclerHolder, position: Int) {
        super.bind(item, holder, position)
        // first() throws NoSuchElementException when no ContentGroupContractPreview or
        // ContentGroupCompositeWidget is present.
        val contentGroupWidgetItem = item.items.filterIsInstance<ContentGroupContractPreview>().first()
        val compositeWidget =
            gridRowContract.widgets().filterIsInstance<ContentGroupCompositeWidget>().first()

        // A null owner returns before the map or the adapter cache is touched.
        val binding = holder.owner as BannerBinding? ?: run {
            return
        }

        // Adapters are cached per content group id
        val groupId: Any? = contentGroupWidgetItem.contentGroupId
        // Writing the map before the adapter lookup guarantees that getValue(groupId) in the
        // header lambda finds an entry for any adapter created below.
        boundBindings[groupId] = binding
        val adapter = (
            gridRowContract.adapters()[contentGroupWidgetItem.contentGroupId] as? WidgetAdapter
        ) ?: AdapterFactory.createContentGroupFocusAdapter(
            compositeWidget,
            gridRowContract.scrollState(),
            contentGroupWidgetItem.contentGroupId,
            { boundBindings.getValue(groupId).sectionHeader.root }
        ).also {
            // A cached adapter's header lambda reads the binding last bound for this id.
            gridRowContract.adapters()[contentGroupWidgetItem.contentGroupId] = it
        }

        (adapter as? FocusFrameContentGroupItem)?.let { contentGroupAdapter ->
            postToView(contentGroupAdapter, binding.sectionHeader.root)
            val margin = binding.recyclerView.context.resources.getDimension(R.dimen.grid_margin_top)
            setupRowRecycler(binding.recyclerView, contentGroupAdapter, position, contentGroupWidgetItem.items.size, margin) {
                binding.bindTitleAndItems(contentGroupWidgetItem, contentGroupAdapter)
            }
            attachOpacityListener(
                binding.recyclerView,
                binding.rowOpacityView,
                position
            )
            gridRowContract.setFocusFrame(position, binding.sectionHeader.root)
        } ?: run {
            // Reached when the adapter is not a FocusFrameContentGroupItem; the map still holds
            // the binding stored above.
            logNullAdapter(contentGroupWidgetItem.contentGroupId)
        }
    }

    companion object {
        private fun BannerBinding.bindTitleAndItems(
            item: ContentGroupContractPreview,
            itemListAdapter: FocusFrameContentGroupItem
        ) {
            titleText.setText(item.title)
            itemListAdapter.submitList(item.items.filterIsInstance<WidgetPreview>())
        }
    }
}
