/*
 * Binds content-group rows of the rectangle compilation type: it picks the group preview, then
 * creates or reuses an adapter keyed by that group's id. setupRowRecycler wires the row, and its
 * pre-callback sets the title and submits the group's items. bindRowFocus then registers the
 * header frame and the divider as the opacity view under the group id. Because adapters are keyed
 * per group, each group keeps its own adapter across rebinds.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.ContentGroupWidgetItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HorizontalRecyclerBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import ui.viewholder2.PrimaryFastScrollHolder
import rows.CompilationRow
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.ContentGroupCompositeWidget as ContentGroupWidget

internal class ContentGroupRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {
    companion object {
        /**
         * Holds the simple class name of CompilationRow.Rectangle; previews are compared against
         * it as a string.
         */
        private val contentGroupRowType = CompilationRow.Rectangle::class.simpleName
    }

    override fun canHandle(item: WidgetPreview): Boolean {
        // A content-group preview with any other view type is rejected, so a different binder has
        // to handle it.
        return when (item) {
            is GridBaseRowPreview.ContentGroupRowPreview<*> -> item.contentGroupViewType == contentGroupRowType

            else -> false
        }
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindContentGroupRow(
            item as GridBaseRowPreview.ContentGroupRowPreview<*>,
            holder as PrimaryFastScrollHolder,
            position
        )
    }

    fun bindContentGroupRow(
        item: GridBaseRowPreview.ContentGroupRowPreview<*>,
        holder: PrimaryFastScrollHolder,
        position: Int,
    ) {
        super.bind(item, holder, position)
        val preview = item.items.filterIsInstance<ContentGroupContractPreview>().first()
        val contentGroupWidget = gridRowContract.widgets().filterIsInstance<ContentGroupWidget>().first()
        // Keyed by contentGroupId, so two rows with the same id share one adapter instance.
        val contentGroupAdapter = gridRowContract.adapters().getOrPut(preview.contentGroupId) {
            AdapterFactory.createContentGroupAdapter(
                contentGroupItemWidget = contentGroupWidget,
                gridWidgetContract = gridRowContract.scrollState(),
                tag = preview.contentGroupId,
            )
        } as? ContentGroupWidgetItem ?: return logNullAdapter("CompilationAdultAdapterId")
        (holder.owner as HorizontalRecyclerBinding?)?.let {
            val horizontalItemsMargin =
                it.recyclerView.context.resources.getDimension(R.dimen.margin_departments)
            setupRowRecycler(
                rowRecycler = it.recyclerView,
                horizontalAdapter = contentGroupAdapter,
                position = position,
                widgetsCount = preview.items.size,
                horizontalItemsMargin = horizontalItemsMargin,
                preCallback = {
                    it.titleText.setText(preview.title)
                    contentGroupAdapter.submitList(preview.items.filterIsInstance<WidgetPreview>())
                }
            )
            bindRowFocus(
                recyclerView = it.recyclerView,
                opacityView = it.divider,
                position = position,
                focusFrameView = it.sectionHeader.root,
                contentGroupId = preview.contentGroupId
            )
        }
    }
}
