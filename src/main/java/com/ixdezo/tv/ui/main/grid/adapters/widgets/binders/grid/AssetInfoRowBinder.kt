/*
 * Binds a row of asset details. The row's AssetInfoItemPreview items go into an
 * AssetDetailsWidgetItem adapter, which is created once and then kept in the row contract's
 * adapter map under a fixed key. The last HolderListenerWidget from the contract is handed to the
 * factory, and without one the bind ends silently. After that, the holder's list recycler is
 * configured through setupRowRecycler and the row title is bound.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.RecyclerView
import Tc.ListRecyclerHolder
import app.grid.widget.HolderListenerWidget
import app.tv.grid.AdapterFactory
import app.tv.grid.AssetDetailsWidgetItem
import app.ui.binding.ListBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class AssetInfoRowBinder(
    factory: ViewHolderFactory,
) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.AssetInfoRowPreview<*>
    }

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts throw if this is called with a preview or holder that canHandle would not
        // admit.
        bindAssetInfoRow(preview as GridBaseRowPreview.AssetInfoRowPreview<*>, holder as ListRecyclerHolder, position)
    }

    fun bindAssetInfoRow(
        item: GridBaseRowPreview.AssetInfoRowPreview<*>,
        holder: ListRecyclerHolder,
        rowIndex: Int,
    ) {
        super.bind(item, holder, rowIndex)

        // Items of other types are dropped, and an empty result is still submitted.
        val assetInfoPreview = item.items.filterIsInstance<AssetInfoItemPreview>()
        val adapter: AssetDetailsWidgetItem?
        val widget = gridRowContract.widgets().filterIsInstance<HolderListenerWidget>().lastOrNull() ?: return

        // Later binds reuse the stored adapter. A stored value of another type becomes null
        // through as? and is only logged.
        if (gridRowContract.adapters()["AssetInfoAdapterId"] == null) {
            adapter = AdapterFactory.createAssetInfoAdapter(widget, gridWidgetContract = gridRowContract.gridWidgetContract)
            gridRowContract.adapters()["AssetInfoAdapterId"] = adapter
        } else {
            adapter = gridRowContract.adapters()["AssetInfoAdapterId"] as? AssetDetailsWidgetItem
        }

        if (adapter != null) {
            // A holder whose owner is not a ListBinding leaves the row unbound, though the adapter
            // stays cached.
            val binding = holder.owner as? ListBinding ?: return
            val dimension = binding.recyclerView.context.resources.getDimension(R.dimen.grid_content_start_padding)

            binding.recyclerView.apply {
                itemAnimator = null

                // The list is submitted inside the lambda passed to setupRowRecycler, not directly
                // here.
                fun setupAssetInfoList() {
                    adapter.submitList(assetInfoPreview)
                }

                setupRowRecycler(binding.recyclerView, adapter, rowIndex, 0, dimension) { setupAssetInfoList() }

                gridRowContract.bindRowTitle(rowIndex, binding.titleBinding.root)
            }
        } else {
            logNullAdapter("AssetInfoAdapterId")
        }
    }

}
