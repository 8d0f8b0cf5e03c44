/*
 * Binds a seasons row. The first SeasonRowPreview among the row's items supplies a season list,
 * which is submitted to a SeasonListAdapter that is created once and cached in the row contract's
 * adapter map under SeasonAdapterId. The last ListCompositeWidget from the contract is passed to
 * the factory, and with none the bind stops before anything is created. The holder's recycler then
 * gets a horizontal layout manager with fixed extra layout space inside the setup lambda given to
 * setupRowRecycler, and the row title is bound.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import Tc.ChannelRecyclerHolder
import app.grid.widget.ListCompositeWidget
import app.tv.grid.AdapterFactory
import app.tv.grid.SeasonListAdapter
import app.ui.binding.ChannelBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.SeasonRowPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class SeasonsListRowBinder(
    factory: ViewHolderFactory,
) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.SeasonListRowPreview<*>
    }

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindSeasonsRow(preview as GridBaseRowPreview.SeasonListRowPreview<*>, holder as ChannelRecyclerHolder, position)
    }

    fun bindSeasonsRow(
        item: GridBaseRowPreview.SeasonListRowPreview<*>,
        holder: ChannelRecyclerHolder,
        rowIndex: Int,
    ) {
        super.bind(item, holder, rowIndex)
        // Only the first matching preview counts; with none, null is submitted as the list.
        val seasonsPreview = item.items.filterIsInstance<SeasonRowPreview>().firstOrNull()

        val seasonAdapterKey = "SeasonAdapterId"
        val adapter: SeasonListAdapter?
        val widget = gridRowContract.widgets().filterIsInstance<ListCompositeWidget>().lastOrNull() ?: return

        // Later binds reuse the adapter stored under this key, so it outlives any single holder.
        if (gridRowContract.adapters()[seasonAdapterKey] == null) {
            adapter = AdapterFactory.createSeasonListAdapter(widget, gridWidgetContract = gridRowContract.gridWidgetContract)
            gridRowContract.adapters()[seasonAdapterKey] = adapter
        } else {
            adapter = gridRowContract.adapters()[seasonAdapterKey] as? SeasonListAdapter
        }

        // This check runs after the adapter is cached, so a holder without a ChannelBinding still
        // leaves the adapter in the map for later binds.
        val binding = holder.owner as? ChannelBinding ?: return

        if (adapter != null) {
            val dimension = binding.recyclerView.context.resources.getDimension(R.dimen.grid_content_start_padding)

            binding.recyclerView.apply {
                fun setupSeasonsRecycler() {
                    // Lays out extra space on both sides so horizontal scrolling stays smooth
                    val smoothScroller = object : LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false) {
                        override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                            // Index 0 is the start side and index 1 the end side, in pixels. The
                            // fixed 200 overrides what the superclass computed, so items up to 200
                            // px past either edge are laid out before they scroll in.
                            extraLayoutSpace[0] = 200
                            extraLayoutSpace[1] = 200
                        }
                    }

                    // A fresh layout manager is created each time this setup runs, replacing any
                    // earlier one.
                    layoutManager = smoothScroller
                    scrollController = null
                    // With no item animator, list changes appear without item animations.
                    itemAnimator = null
                    adapter.submitList(seasonsPreview?.seasonList)
                }

                setupRowRecycler(binding.recyclerView, adapter, rowIndex, 0, dimension) { setupSeasonsRecycler() }

                gridRowContract.bindRowTitle(rowIndex, binding.titleBinding.root)
            }
        } else {
            // Reached when the value cached under the key is not a SeasonListAdapter.
            logNullAdapter(seasonAdapterKey)
        }
    }

}
