/*
 * Binds one content-group row of the grid. It takes the first ContentGroupContractPreview from the
 * row item and looks up a focus adapter in the shared adapters() map under that preview's
 * contentGroupId. If none is found, it builds one from the first ContentGroupWidget and stores it
 * there. It then configures the row's horizontal RecyclerView with spacing, opacity and a focus
 * frame. The base bind runs first, and the block given to setupRowRecycler attaches the
 * visible-items provider and submits the items.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.FocusFrameContentGroupItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HorizontalRecyclerCompatBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelPreviewViewType
import com.ixdezo.tv.util.extension.postToView
import app.ui.decoration.SpacingItemDecoration
import ui.util.ViewVisibilityUtils
import Tc.FilterRecyclerHolder
import kotlin.math.absoluteValue
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.ContentGroupCompositeWidget as ContentGroupWidget

/**
 * Binds content group rows whose view type equals VARIANT_B's simple class name, with one cached adapter per
 * content group id.
 */
class ContentGroupRowBinder3(viewHolderFactory: ViewHolderFactory) : ExtendedGridRowBinder(viewHolderFactory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        // The check is a string comparison against VARIANT_B's simple class name, so any other
        // contentGroupViewType value returns false.
        return item is GridBaseRowPreview.ContentGroupRowPreview<*> && item.contentGroupViewType == ChannelPreviewViewType.VARIANT_B::class.simpleName
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts are unchecked and throw ClassCastException if the item or holder has another
        // type.
        bindContentGroupRow(item as GridBaseRowPreview.ContentGroupRowPreview<*>, holder as FilterRecyclerHolder, position)
    }

    fun bindContentGroupRow(item: GridBaseRowPreview.ContentGroupRowPreview<*>, holder: FilterRecyclerHolder, rowPosition: Int) {
        super.bind(item, holder, rowPosition)
        // first() throws NoSuchElementException when the row holds no ContentGroupContractPreview;
        // the same holds for the widget lookup below.
        val preview = item.items.filterIsInstance<ContentGroupContractPreview>().first()

        val contentGroupWidget = gridRowContract.widgets()
            .filterIsInstance<ContentGroupWidget>()
            .first()

        // A missing entry, or one of another type, gives null here, and the adapter built below
        // then overwrites that map entry.
        val cachedAdapter = gridRowContract.adapters()[preview.contentGroupId] as? FocusFrameContentGroupItem

        // A null owner ends the bind before any adapter is created or cached.
        val binding = holder.owner as HorizontalRecyclerCompatBinding? ?: return

        val adapter = cachedAdapter
            ?: AdapterFactory.createContentGroupFocusAdapter(
                contentGroupItemWidget = contentGroupWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract,
                tag = preview.contentGroupId,
                focusFrameContract = { getRowView(binding) },
            ).also { gridRowContract.adapters()[preview.contentGroupId] = it }

        postToView(adapter, binding.sectionHeader.root)

        val resources = binding.recyclerView.context.resources

        val padding = resources.getDimension(R.dimen.dp12)
        // absoluteValue makes the two dimensions add instead of cancel; for example, padding 18f
        // and offset -18f give 36 as the decoration's second argument.
        val offset = resources.getDimension(R.dimen.dimenNegative12).absoluteValue
        val spacing = SpacingItemDecoration(ViewVisibilityUtils.dpToPx(8f).toInt(), (padding + offset).toInt())

        setupRowRecycler(binding.recyclerView, adapter, rowPosition, preview.items.size, 0f, spacing) {
            prepareContentGroupRecycler(binding, this, adapter, preview)
        }
        attachOpacityListener(binding.recyclerView, binding.divider, rowPosition)
        gridRowContract.setFocusFrame(rowPosition, binding.sectionHeader.root)
    }

    private fun getRowView(binding: HorizontalRecyclerCompatBinding): View {
        return binding.sectionHeader.root
    }

    private fun prepareContentGroupRecycler(
        binding: HorizontalRecyclerCompatBinding,
        contentGroupRowBinder: ContentGroupRowBinder3,
        adapter: FocusFrameContentGroupItem,
        preview: ContentGroupContractPreview
    ) {
        // With no item animator, resubmitted lists update without change animations.
        binding.recyclerView.itemAnimator = null

        // The provider is attached only when both it and the layout manager exist.
        contentGroupRowBinder.gridRowContract.gridWidgetContract.visibleItemsProvider?.let { visibleItemsProvider ->
            binding.recyclerView.layoutManager?.let { layoutManager -> visibleItemsProvider.attach(layoutManager) }
        }

        adapter.submitList(preview.items.filterIsInstance<WidgetPreview>())
    }
}
