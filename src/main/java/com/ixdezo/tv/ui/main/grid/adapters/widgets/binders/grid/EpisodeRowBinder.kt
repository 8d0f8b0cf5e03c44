package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.FentaRioWidgetItem
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.EpisodeRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import app.ui.binding.RecyclerSectionBinding
import decoration.LinearPaginationDecoration
import holders.TabRecyclerHolderEpisode
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import units.dpToPx
import units.dpToPxF
import widget.ViewHolderFactory
import widgetmodels.EpisodeListWidget

class EpisodeRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.EpisodeListRowPreview<*>
    }

    override fun bind(
        item: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        parentSharedPoolRecyclerTypes: Int
    ) {
        bindEpisodeRow(item as GridBaseRowPreview<*>, holder as TabRecyclerHolderEpisode, parentSharedPoolRecyclerTypes)
    }

    fun bindEpisodeRow(
        item: GridBaseRowPreview<*>,
        holder: TabRecyclerHolderEpisode,
        parentSharedPoolRecyclerTypes: Int
    ) {
        super.bind(item, holder, parentSharedPoolRecyclerTypes)

        // firstOrNull tolerates a row without an EpisodeRowPreview. bindEpisodes then passes null
        // to submitList.
        val episodeRowPreview = item.items
            .filterIsInstance<EpisodeRowPreview>()
            .firstOrNull()
        val tvGridWidget = gridRowContract.widgets()
            .filterIsInstance<EpisodeListWidget>()
            .first()

        // A fixed key, so every episode row shares one cached adapter across rebinds.
        val rowAdapter = gridRowContract.adapters().getOrPut("EpisodesAdapterId") {
            AdapterFactory.createEpisodeListAdapter(
                widget = tvGridWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract
            )
        }

        (rowAdapter as? FentaRioWidgetItem)?.run {

            val binding = holder.binding as RecyclerSectionBinding? ?: return

            val horizontalOffset = binding.recyclerView.context.resources.getDimension(R.dimen.spacing2)
            setupLinearRow(
                binding.recyclerView,
                this,
                parentSharedPoolRecyclerTypes,
                0,
                horizontalOffset,
                LinearPaginationDecoration(
                    dpToPx(0),
                    (dpToPxF(4.0f) + horizontalOffset).toInt(),
                    visibleThreshold = 3
                ) {
                    // The index is ignored. Each trigger asks for one more page, and nothing
                    // happens when loadMoreListener is null.
                    invokeCallback(it)
                }
            ) {
                bindEpisodes(binding, this@run, episodeRowPreview)
            }

            // The id given to setupRow differs from the adapter cache key.
            this@EpisodeRowBinder.setupRow(
                binding.recyclerView,
                binding.rowOpacityView,
                parentSharedPoolRecyclerTypes,
                binding.headerBinding.root,
                "Episodes"
            )
        } ?: logNullAdapter("EpisodesAdapterId")
    }

    private fun invokeCallback(it: Int) {
        gridRowContract.loadMoreListener?.onLoadMore()
    }

    private fun bindEpisodes(
        binding: RecyclerSectionBinding,
        rowAdapter: FentaRioWidgetItem,
        episodeRowPreview: EpisodeRowPreview?
    ) {
        binding.recyclerView.itemAnimator = null

        rowAdapter.submitList(episodeRowPreview?.episodes)
    }
}
