/*
 * Binds the promo-zone row. After the base bind, it collects the row's PromoZonePreview items and
 * fetches or creates a PromoZoneWidgetAdapter cached under a fixed key in the shared adapters()
 * map. It then configures the menu RecyclerView directly instead of through setupRowRecycler. The
 * recycler receives its grid position and focus listeners before the adapter is set and the list
 * is submitted.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.PromoZoneWidgetAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromoZonePreview
import Tc.MenuRecyclerHolder
import app.ui.binding.MenuBinding
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.PromozoneWidget

class PromoZoneRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.PromoZoneRowPreview<*>
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindPromoZoneRow(item as GridBaseRowPreview.PromoZoneRowPreview<*>, holder as MenuRecyclerHolder, position)
    }

    fun bindPromoZoneRow(
        item: GridBaseRowPreview.PromoZoneRowPreview<*>,
        holder: MenuRecyclerHolder,
        position: Int
    ) {
        super.bind(item, holder, position)

        // The list may be empty, in which case an empty list is submitted.
        val promoItems = item.items.filterIsInstance<PromoZonePreview>()
        val promozoneWidget = gridRowContract.widgets()
            .filterIsInstance<PromozoneWidget>()
            .first()

        val adapter = gridRowContract.adapters()["PromozoneItemId"]
            ?: AdapterFactory.createPromoZoneAdapter(promozoneWidget, gridWidgetContract = gridRowContract.gridWidgetContract)
                .also { gridRowContract.adapters()["PromozoneItemId"] = it }

        // A stored entry of another type is logged and ends the bind before the recycler is
        // touched.
        val promoAdapter = adapter as? PromoZoneWidgetAdapter ?: run {
            logNullAdapter("PromozoneItemId")
            return
        }

        // The cast is unchecked, so an owner of another non-null type throws; a null owner
        // returns.
        val menuBinding = holder.owner as MenuBinding? ?: return
        menuBinding.recyclerView.apply {
            gridPosition = position
            focusablePositionChangedListener = gridRowContract.focusablePositionListener
            // The outside-focus listener is built for this row's position, so each bind replaces
            // the previous one.
            outsideFocusSearchListener = gridRowContract.outsideFocusSearchListener(position)
            setHasFixedSize(true)
            setAdapter(promoAdapter)
            // PREVENT stops RecyclerView from restoring saved scroll state into this adapter.
            promoAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            promoAdapter.submitList(promoItems)
        }
    }
}
