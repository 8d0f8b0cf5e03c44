/*
 * Binds the "all VOD" tile of a content group. It casts the holder to the TertiaryItemViewHolder
 * that ContentGroupVodAllHolderFactory builds, then makes the card's header visible.
 */
package presenter2

import binding.ContentGroupVodBinding
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.util.extension.show
import view.holder.TertiaryItemViewHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class ContentGroupVodAllPresenter(factory: ViewHolderFactory) : BaseFactoryItemBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is ContentGroupAllBasePreview.ContentGroupVodAllPreview

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindVodAll(preview as ContentGroupAllBasePreview.ContentGroupVodAllPreview, holder as TertiaryItemViewHolder, position)
    }

    fun bindVodAll(
        item: ContentGroupAllBasePreview.ContentGroupVodAllPreview,
        holder: TertiaryItemViewHolder,
        position: Int
    ) {
        (holder.owner as? ContentGroupVodBinding)?.run {
            // If the owner is not a ContentGroupVodBinding or has no header binding, nothing
            // happens and the card keeps its current header state.
            headerBinding?.root?.show()
        }
    }
}
