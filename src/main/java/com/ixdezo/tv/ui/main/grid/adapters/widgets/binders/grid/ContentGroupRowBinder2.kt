/*
 * Binds a horizontal content-group row of the VOD row view type: canHandle picks the row, and bind
 * casts it and forwards to bindContentGroup, which runs the base bind and then works from
 * gridRowContract. The row's adapter is looked up in gridRowContract.adapters() by contentGroupId
 * and built through AdapterFactory only when that id has no entry, so later binds reuse it. Inside
 * the setupRowRecycler block the row restores its horizontal scroll, sets the focus selector's
 * start index and the title, and submits the items. bindRowFocus then ties the recycler, opacity
 * view and header to the same id.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.FocusFrameContentGroupItem
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.util.extension.postToView
import app.ui.binding.CompactLinearBinding
import app.recycler.focus.WrappedFocusSelector
import Tc.TabRecyclerHolder
import recyclerutils.calculateScrollOffset
import app.tv.focus.normalizePosition
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.ContentGroupCompositeWidget as ContentGroupWidget

class ContentGroupRowBinder2(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        // The view type is matched against the simple class name of ContentGroupVodRowPreview, so
        // a ContentGroupRowPreview carrying any other name, or null, is rejected.
        return item is GridBaseRowPreview.ContentGroupRowPreview<*> && item.contentGroupViewType == ContentGroupVodRowPreview::class.simpleName
    }

    override fun bind(
        item: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The casts throw ClassCastException when the item or holder is of another type; canHandle
        // checks only the item.
        bindContentGroup(item as GridBaseRowPreview<*>, holder as TabRecyclerHolder, position)
    }

    fun bindContentGroup(
        item: GridBaseRowPreview<*>,
        holder: TabRecyclerHolder,
        position: Int
    ) {
        super.bind(item, holder, position)

        // first() throws NoSuchElementException when the row holds no ContentGroupContractPreview;
        // the widget lookup below throws the same way when no ContentGroupWidget is returned.
        val contentGroupPreview = item.items
            .filterIsInstance<ContentGroupContractPreview>()
            .first()
        val tvGridWidget = gridRowContract.widgets()
            .filterIsInstance<ContentGroupWidget>()
            .first()

        // An onboarding item at the start of the row shifts the start position
        val firstPosition =
            if (contentGroupPreview.items.firstOrNull() is ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview) -1 else 0
        // getOrPut stores the new adapter under contentGroupId, so rows with the same id share one
        // adapter and every rebind reuses it; if the stored value is not a
        // FocusFrameContentGroupItem, the safe cast below fails and only logNullAdapter runs.
        val rowAdapter = gridRowContract.adapters().getOrPut(contentGroupPreview.contentGroupId) {
            AdapterFactory.createContentGroupFocusAdapter(
                contentGroupItemWidget = tvGridWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract,
                tag = contentGroupPreview.contentGroupId
            )
        }

        (rowAdapter as? FocusFrameContentGroupItem)?.run {

            // Only a null binding returns here. A non-null binding of another type makes the cast
            // throw. Returning also skips setupRowRecycler and the log.
            val binding = holder.owner as CompactLinearBinding? ?: return

            postToView(this, binding.headerBinding.root)
            // getDimension returns the spacing in pixels as a Float, already scaled for the
            // display density.
            val horizontalOffset = binding.recyclerView.context.resources.getDimension(R.dimen.spacing2)
            // The count passed here is the size of the unfiltered preview list, taken before the
            // WidgetPreview filter that submitList applies.
            setupRowRecycler(
                binding.recyclerView,
                this,
                position,
                contentGroupPreview.items.size,
                horizontalOffset
            ) {
                val rowRecycler = binding.recyclerView
                // Posted so the holder lookup runs after the pending layout. With no
                // focusablePositionListener, position 0 is used.
                rowRecycler.post {
                    // The index comes from the listener for this row's position and goes through
                    // normalizePosition before the lookup; if no holder is laid out at that index,
                    // nothing scrolls.
                    val viewHolder = rowRecycler.findViewHolderForAdapterPosition(
                        (gridRowContract.focusablePositionListener?.positionInRow(position) ?: 0).normalizePosition()
                    )

                    // A second post on the item view runs the offset calculation later on that
                    // view's queue; a null offset leaves the row where it is.
                    viewHolder?.itemView?.let { itemView ->
                        itemView.post {
                            itemView.calculateScrollOffset(66)?.let { xOffset ->
                                binding.recyclerView.scrollBy(xOffset.toInt(), 0)
                            }
                        }
                    }
                }

                // Only the first WrappedFocusSelector among the interceptors gets the start index:
                // -1 when the first item is the onboarding preview, otherwise 0.
                rowRecycler.focusSearchInterceptors
                    .filterIsInstance<WrappedFocusSelector>()
                    .firstOrNull()
                    ?.setCurrentIndex(firstPosition)

                // With no item animator, changes from submitList appear without change animations.
                binding.recyclerView.itemAnimator = null

                binding.title.text = contentGroupPreview.title

                // Items that are not WidgetPreview are dropped from what the adapter receives.
                submitList(contentGroupPreview.items.filterIsInstance<WidgetPreview>())
            }

            // Focus binding runs after setupRowRecycler and is keyed by the content group id, the
            // same key the adapter is stored under.
            this@ContentGroupRowBinder2.bindRowFocus(
                binding.recyclerView,
                binding.rowOpacityView,
                position,
                binding.headerBinding.root,
                contentGroupPreview.contentGroupId
            )
        } ?: logNullAdapter(contentGroupPreview.contentGroupId)
    }
}
