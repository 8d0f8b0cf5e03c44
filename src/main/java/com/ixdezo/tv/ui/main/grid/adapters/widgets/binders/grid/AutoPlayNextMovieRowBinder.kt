/*
 * Binds an auto-play-next-movie row by attaching one cached filter adapter to the row's recycler
 * and submitting the row's assets to it. A single adapter is stored in the shared adapters map
 * under a fixed key, so it is created on the first bind and reused afterwards. Unlike the other
 * row binders, this one wires the recycler directly and does not go through setupRowRecycler, so
 * it adds no focus interceptors, decorations or scroll resolver.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.ShowMoreWidget
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClearAdapterBinding
import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import Tc.ClearAdapterHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.FilterPositionWidget

internal class AutoPlayNextMovieRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is GridBaseRowPreview.AutoPlayNextMovieRowPreview<*>

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) =
        bindAutoPlayNextMovieRow(item as GridBaseRowPreview.AutoPlayNextMovieRowPreview<*>, holder as ClearAdapterHolder, position)

    fun bindAutoPlayNextMovieRow(
        item: GridBaseRowPreview.AutoPlayNextMovieRowPreview<*>,
        holder: ClearAdapterHolder,
        position: Int
    ) {
        super.bind(item, holder, position)
        // first() throws if the row holds no FilterRowBasePreview, and the same holds for the
        // widget lookup below, so both must be present.
        val preview = item.items.filterIsInstance<FilterRowBasePreview>().first()
        val filterWidget = gridRowContract.widgets().filterIsInstance<FilterPositionWidget>().first()
        val showMoreAdapter = gridRowContract.adapters().getOrPut("AutoPlayNextMovieGridId") {
            AdapterFactory.createFilterAdapter(filterWidget, gridWidgetContract = gridRowContract.gridWidgetContract)
        }

        // The cached value is used only when it is a ShowMoreWidget; any other type is logged and
        // the row is left unbound.
        if (showMoreAdapter is ShowMoreWidget) {
            (holder.owner as ClearAdapterBinding?)?.recyclerView?.let {
                it.openMenuContract = gridRowContract.openMenuContract
                it.setHasFixedSize(true)
                // This policy goes to the adapter attached before the swap on the next line, which
                // is null on a fresh holder.
                it.adapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                it.adapter = showMoreAdapter
                showMoreAdapter.submitList(preview.listAssets.filterIsInstance<WidgetPreview>())
            }
        } else logNullAdapter("AutoPlayNextMovieGridId")
    }
}
