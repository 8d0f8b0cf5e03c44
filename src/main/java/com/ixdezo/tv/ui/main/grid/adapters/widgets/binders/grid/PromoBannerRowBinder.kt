/*
 * Binds the promotion-banner row. One AreaBannerItemsAdapter, cached under a fixed key in the
 * shared adapters() map, feeds the row's promoList. A PromoBannerScrollObserver registered on that
 * adapter moves focus when banners are inserted. On each bind, setupRowRecycler gets a block that
 * swaps the observer and submits the banner list, and bindRowFocus then wires focus and opacity
 * for the row. When the list is committed, the row scrolls back to its saved item position.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.AreaBannerItemsAdapter
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PromoSectionBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import extensions.setVisible
import Tc.HeaderRecyclerHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import widget.adapter.WidgetAdapter
import app.grid.widget.TvAreaBannerWidget

class PromoBannerRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    // The observer registered by the latest bind, with the adapter it was registered on.
    private var promoObserver: Pair<AreaBannerItemsAdapter, PromoBannerScrollObserver>? = null

    override fun canHandle(item: WidgetPreview): Boolean {
        // Any PromotionBannersRowPreview matches; bind then treats it only as a
        // GridBaseRowPreview.
        return item is GridBaseRowPreview.PromotionBannersRowPreview<*>
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindPromoBannerRow(item as GridBaseRowPreview<*>, holder as HeaderRecyclerHolder, position)
    }

    fun bindPromoBannerRow(item: GridBaseRowPreview<*>, holder: HeaderRecyclerHolder, rowPosition: Int) {
        super.bind(item, holder, rowPosition)
        val widgets = gridRowContract.widgets()
        val promoBannerWidget = widgets.filterIsInstance<TvAreaBannerWidget>().first()
        val adapter = gridRowContract.adapters()["PromoBannerAdapterId"]
            ?: AdapterFactory.createAreaBannerItemsAdapter(promoBannerWidget, gridWidgetContract = gridRowContract.gridWidgetContract)
                .also { gridRowContract.adapters()["PromoBannerAdapterId"] = it }

        val areaAdapter = adapter as? AreaBannerItemsAdapter
        // first() throws before the binding check if the row has no PromotionBannerRowPreview.
        val promotionBannerRowPreview = item.items.filterIsInstance<PromotionBannerRowPreview>().first()
        // This is a safe cast, so an owner of another type returns quietly instead of throwing.
        val binding = holder.owner as? PromoSectionBinding ?: return

        if (areaAdapter != null) {
            val padding = binding.promoList.context.resources.getDimension(R.dimen.dp12)
            setupRowRecycler(binding.promoList, areaAdapter, rowPosition, 0, padding) {
                attachPromoBannerAdapter(areaAdapter, promotionBannerRowPreview, this, rowPosition, binding, holder)
            }
            // The content group id is the fixed string "Promotions" for every banner row.
            bindRowFocus(
                recyclerView = binding.promoList,
                opacityView = binding.divider,
                position = rowPosition,
                focusFrameView = binding.header.root,
                contentGroupId = "Promotions"
            )
        } else {
            logNullAdapter("PromoBannerAdapterId")
        }
    }

    private fun attachPromoBannerAdapter(
        areaAdapter: AreaBannerItemsAdapter,
        promotionBannerRowPreview: PromotionBannerRowPreview,
        binder: PromoBannerRowBinder,
        rowPosition: Int,
        binding: PromoSectionBinding,
        holder: HeaderRecyclerHolder
    ) {
        val observer = PromoBannerScrollObserver(
            adapter = areaAdapter,
            preview = promotionBannerRowPreview,
            binder = binder,
            position = rowPosition,
            binding = binding,
            areaAdapter = areaAdapter,
            holder = holder
        )
        // Unregistering first keeps this binder from piling up observers across rebinds; otherwise
        // each insert would fire every stale observer, each with its own old row position and
        // binding.
        promoObserver?.let { (oldAdapter, oldObserver) -> oldAdapter.unregisterAdapterDataObserver(oldObserver) }
        areaAdapter.registerAdapterDataObserver(observer)
        promoObserver = areaAdapter to observer
        // The cast to List<WidgetPreview> is unchecked; the callback runs after submitList commits
        // the list, so the scroll target exists by then.
        areaAdapter.submitList(promotionBannerRowPreview.listBanners as List<WidgetPreview>) {
            scrollToFocusedBanner(binder, rowPosition, areaAdapter, holder)
        }
    }

    // Scrolls the row back to the item position saved for it, if there is one.
    private fun scrollToFocusedBanner(
        binder: PromoBannerRowBinder,
        rowPosition: Int,
        areaAdapter: AreaBannerItemsAdapter,
        holder: HeaderRecyclerHolder
    ) {
        val focusPositions = binder.gridRowContract.focusablePositionListener
        // -1 stands for "no saved position", whether there is no listener or positionInRow returns
        // -1; a result of 3 scrolls the list to item 3.
        val focusedPosition = focusPositions?.positionInRow(rowPosition) ?: -1
        if (focusedPosition != -1) {
            // Exceptions from scrolling are swallowed, and the owner is read again from the holder
            // at callback time.
            runCatching {
                (holder.owner as? PromoSectionBinding)?.promoList?.scrollToPosition(focusedPosition)
            }
        }
    }

    class PromoBannerScrollObserver(
        private val adapter: WidgetAdapter,
        private val preview: PromotionBannerRowPreview,
        private val binder: PromoBannerRowBinder,
        private val position: Int,
        private val binding: PromoSectionBinding,
        private val areaAdapter: AreaBannerItemsAdapter,
        private val holder: HeaderRecyclerHolder
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // The insertion start is reported to the focus listener on every insert, before the
            // expanded check.
            binder.gridRowContract.focusablePositionListener?.onPositionChanged(position, positionStart)
            super.onItemRangeInserted(positionStart, itemCount)
            if (preview.expanded) {
                // With no listener the pair defaults to (0, 0), so only the row at position 0 then
                // counts as focused.
                val focusPositions = binder.gridRowContract.focusablePositionListener?.currentPosition() ?: Pair(0, 0)
                // Focus is moved only when this row matches the last focused pair's first.
                if (focusPositions.first == position) {
                    binding.header.root.setVisible(true)
                    runCatching {
                        (holder.owner as? PromoSectionBinding)?.promoList?.get(positionStart + 1)?.requestFocus()

                    }
                }
            }
        }
    }
}
