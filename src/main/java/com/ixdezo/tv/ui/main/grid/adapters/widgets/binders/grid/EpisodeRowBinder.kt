/*
 * Binds the episode list row: bind casts and forwards to bindEpisodeRow, which runs the base bind,
 * fetches the episode widget and reuses or creates the episode adapter stored under a fixed key in
 * gridRowContract.adapters(). The row recycler is set up with a pagination decoration whose
 * callback asks loadMoreListener for more data. The setup block clears the item animator and
 * submits the episode list. bindRowFocus then wires the recycler, separator and header under the
 * "Episodes" key.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.FentaRioWidgetItem
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.EpisodeRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import app.ui.binding.RecyclerSectionBinding
import decoration.LinearPaginationDecoration
import Tc.PosterRecyclerHolder as TabRecyclerHolderEpisode
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.util.ViewVisibilityUtils
import widget.ViewHolderFactory
import app.grid.widget.EpisodeCompositeWidget as EpisodeListWidget

class EpisodeRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        // Any EpisodeListRowPreview is accepted, with no check on its contents.
        return item is GridBaseRowPreview.EpisodeListRowPreview<*>
    }

    override fun bind(
        item: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindEpisodeRow(item as GridBaseRowPreview<*>, holder as TabRecyclerHolderEpisode, position)
    }

    fun bindEpisodeRow(
        item: GridBaseRowPreview<*>,
        holder: TabRecyclerHolderEpisode,
        position: Int
    ) {
        super.bind(item, holder, position)

        // firstOrNull lets a row without an EpisodeRowPreview bind anyway, passing null on to
        // bindEpisodes; the widget lookup below still throws when no EpisodeListWidget exists.
        val episodeRowPreview = item.items
            .filterIsInstance<EpisodeRowPreview>()
            .firstOrNull()
        val tvGridWidget = gridRowContract.widgets()
            .filterIsInstance<EpisodeListWidget>()
            .first()

        // The key is a constant, so every episode row bound through the same gridRowContract
        // shares one adapter.
        val rowAdapter = gridRowContract.adapters().getOrPut("EpisodesAdapterId") {
            AdapterFactory.createEpisodeListAdapter(
                episodeItemWidget = tvGridWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract
            )
        }

        (rowAdapter as? FentaRioWidgetItem)?.run {

            val binding = holder.owner as RecyclerSectionBinding? ?: return

            val horizontalOffset = binding.recyclerView.context.resources.getDimension(R.dimen.spacing2)
            // The decoration gets 0 px as its first spacing and 4 dp plus horizontalOffset,
            // truncated to Int, as its second; a new decoration is built on every bind.
            setupRowRecycler(
                binding.recyclerView,
                this,
                position,
                0,
                horizontalOffset,
                LinearPaginationDecoration(
                    ViewVisibilityUtils.dpToPx(0f).toInt(),
                    (ViewVisibilityUtils.dpToPx(4.0f) + horizontalOffset).toInt(),
                    visibleThreshold = 3
                ) {
                    // invokeCallback ignores the index the decoration reports.
                    invokeCallback(it)
                }
            ) {
                bindEpisodes(binding, this@run, episodeRowPreview)
            }

            this@EpisodeRowBinder.bindRowFocus(
                binding.recyclerView,
                binding.separator,
                position,
                binding.headerBinding.root,
                "Episodes"
            )
        } ?: logNullAdapter("EpisodesAdapterId")
    }

    /**
     * Ignores the index and does nothing when no loadMoreListener is set.
     */
    private fun invokeCallback(it: Int) {
        gridRowContract.loadMoreListener?.onLoadMore()
    }

    private fun bindEpisodes(
        binding: RecyclerSectionBinding,
        rowAdapter: FentaRioWidgetItem,
        episodeRowPreview: EpisodeRowPreview?
    ) {
        binding.recyclerView.itemAnimator = null

        // A null preview, or one with a null episodeList, submits null; entries that are not
        // WidgetPreview are filtered out.
        rowAdapter.submitList(episodeRowPreview?.episodeList?.filterIsInstance<WidgetPreview>())
    }
}
