/*
 * Binds episode default previews to WidgetViewHolder cards in the episode grid. bind and bindItem
 * both route to bindEpisodeDefault, which hands the work to the base binder. bindPreview routes to
 * onBindEpisodeDefault, whose body is empty.
 */
package app.fentario

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import widget.ViewHolderFactory
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.viewholder.WidgetViewHolder

class EpisodeDefaultPresenter(factory: ViewHolderFactory) : PreviewPresenterBase(factory) {
    /**
     * Only EpisodeDefaultPreview items pass, so the casts in the bind methods below rely on
     * callers checking canHandle first.
     */
    override fun canHandle(item: WidgetPreview): Boolean = item is FentaRioBasePreview.EpisodeDefaultPreview

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        // A holder that is not a WidgetViewHolder fails this cast, because canHandle checks only
        // the preview type.
        bindEpisodeDefault(preview as FentaRioBasePreview.EpisodeDefaultPreview, holder as WidgetViewHolder, position)
    }

    override fun bindItem(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindEpisodeDefault(preview as FentaRioBasePreview.EpisodeDefaultPreview, holder as WidgetViewHolder, position)
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        onBindEpisodeDefault(preview as FentaRioBasePreview.EpisodeDefaultPreview, holder as WidgetViewHolder, position)
    }

    fun bindEpisodeDefault(
        item: FentaRioBasePreview.EpisodeDefaultPreview,
        holder: WidgetViewHolder,
        position: Int,
    ) {
        // This calls the superclass bindItem rather than this class's override, so the call does
        // not loop back into bindEpisodeDefault.
        super.bindItem(item, holder, position)
    }

    fun onBindEpisodeDefault(
        item: FentaRioBasePreview.EpisodeDefaultPreview,
        holder: WidgetViewHolder,
        position: Int,
    ) {
    }
}
