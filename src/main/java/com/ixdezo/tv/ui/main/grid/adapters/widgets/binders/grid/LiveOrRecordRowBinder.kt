/*
 * Binds a live-or-record event row whose content group view type is the simple name of
 * ContentGroupEventLiveOrRecordRowPreview, using a LiveOrRecordRowBinding owned by a
 * LiveOrRecordViewHolder. bindEventRow finds the event preview among the row's items and the
 * EventItemWidget among the contract's widgets. It then reuses or creates an event adapter, which
 * also gets the contract's widgetDelegate, and caches it under the group id. With a
 * PreviewWidgetAdapter it posts the section header, sets up the recycler with an extra spacing
 * decoration, attaches the opacity listener and sets the focus frame; any other adapter type is
 * only logged.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.RecyclerView
import app.tv.widget.EventItemWidget
import app.ui.rowbinding.LiveOrRecordRowBinding
import app.tv.grid.AdapterFactory
import app.ui.decoration.SpacingItemDecoration
import ui.util.ViewVisibilityUtils
import app.widget.PreviewWidgetAdapter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.util.extension.postToView
import oneplusone.ui.tv.sportarea.recycler.models.ContentGroupEventLiveOrRecordRowPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.ui.liveorrecord.LiveOrRecordViewHolder
import widget.ViewHolderFactory
import widget.adapter.WidgetAdapter

class LiveOrRecordRowBinder(widgetViewHolderFactory: ViewHolderFactory) :
    GridRowBinder(widgetViewHolderFactory) {
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.ContentGroupRowPreview<*> &&
            item.contentGroupViewType == ContentGroupEventLiveOrRecordRowPreview::class.simpleName
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        // Only the GridBaseRowPreview<*> base type is needed; the event content group is looked up
        // among its items.
        bindEventRow(item as GridBaseRowPreview<*>, holder as LiveOrRecordViewHolder, position)
    }

    fun bindEventRow(item: GridBaseRowPreview<*>, holder: LiveOrRecordViewHolder, position: Int) {
        super.bind(item, holder, position)
        // first() throws NoSuchElementException if the row contains no
        // ContentGroupEventLiveOrRecordRowPreview or the contract holds no EventItemWidget.
        val contentGroupItem = item.items.filterIsInstance<ContentGroupEventLiveOrRecordRowPreview>().first()
        val eventItemWidget = gridRowContract.widgets().filterIsInstance<EventItemWidget>().first()

        // A null owner returns before the adapter cache is read or written.
        val binding = holder.owner as LiveOrRecordRowBinding? ?: run {
            return
        }

        // Adapters are cached per content group id
        val adapter = (
            gridRowContract.adapters()[contentGroupItem.contentGroupId] as? WidgetAdapter
        ) ?: AdapterFactory.createEventAdapter(
            eventItemWidget = eventItemWidget,
            gridWidgetContract = gridRowContract.scrollState(),
            tag = contentGroupItem.contentGroupId,
            widgetDelegate = gridRowContract.widgetDelegate
        ).also {
            gridRowContract.adapters()[contentGroupItem.contentGroupId] = it
        }

        (adapter as? PreviewWidgetAdapter)?.let { widgetAdapter ->
            postToView(widgetAdapter, binding.sectionHeader.root)
            val topMargin = binding.rowRecycler.context.resources.getDimension(R.dimen.grid_margin_top)
            // The first value is dpToPx(12f) truncated to Int. The second adds dpToPx(4f) to the
            // top margin before truncating, so 8.5 and 20.25 give 28.75, then 28.
            val decoration = SpacingItemDecoration(
                ViewVisibilityUtils.dpToPx(12f).toInt(),
                (ViewVisibilityUtils.dpToPx(4f) + topMargin).toInt()
            )
            setupRowRecycler(
                binding.rowRecycler,
                widgetAdapter,
                position,
                contentGroupItem.items.size,
                topMargin,
                decoration
            ) { binding.bindTitleAndItems(contentGroupItem, widgetAdapter) }
            attachOpacityListener(
                binding.rowRecycler,
                binding.rowOpacityView,
                position
            )
            gridRowContract.setFocusFrame(position, binding.sectionHeader.root)
        } ?: run {
            // Reached when the adapter is not a PreviewWidgetAdapter; the group id is the log tag.
            logNullAdapter(contentGroupItem.contentGroupId)
        }
    }

    companion object {
        private fun LiveOrRecordRowBinding.bindTitleAndItems(
            item: ContentGroupEventLiveOrRecordRowPreview,
            itemListAdapter: PreviewWidgetAdapter
        ) {
            // Items of the event group that are not WidgetPreview are dropped before submitList.
            titleText.setText(item.title)
            itemListAdapter.submitList(item.items.filterIsInstance<WidgetPreview>())
        }
    }
}
