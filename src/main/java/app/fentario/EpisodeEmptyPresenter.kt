/*
 * Accepts only EpisodeEmptyPreview items. On bindPreview it casts the preview and holder and
 * passes them to bindEpisodeEmpty, whose body is empty, so no card field is set here.
 */
package app.fentario

import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import widget.ViewHolderFactory
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.viewholder.ActionViewHolder

class EpisodeEmptyPresenter(factory: ViewHolderFactory) : PreviewPresenterBase(factory) {

    override fun canHandle(item: WidgetPreview): Boolean = item is FentaRioBasePreview.EpisodeEmptyPreview
    override fun bindPreview(
        preview: WidgetPreview,
        holder: OwnedViewHolder,
        position: Int
    ) {
        // The holder must be an ActionViewHolder, as EpisodeEmptyHolderFactory creates; any other
        // holder type throws on this cast.
        bindEpisodeEmpty(preview as FentaRioBasePreview.EpisodeEmptyPreview, holder as ActionViewHolder, position)
    }

    fun bindEpisodeEmpty(item: FentaRioBasePreview.EpisodeEmptyPreview, holder: ActionViewHolder, position: Int) {
    }
}
