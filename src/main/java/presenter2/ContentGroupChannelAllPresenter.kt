/*
 * Binds the "all channels" tile of a content group. The only work is making the card's header
 * visible; every other view is left as the layout defines it.
 */
package presenter2

import app.ui.binding.IncludedCardBinding
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.util.extension.show
import view.holder.PrimaryItemViewHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class ContentGroupChannelAllPresenter(factory: ViewHolderFactory) :
    BaseFactoryItemBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is ContentGroupAllBasePreview.ContentGroupChannelAllPreview

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindChannelAll(preview as ContentGroupAllBasePreview.ContentGroupChannelAllPreview, holder as PrimaryItemViewHolder, position)
    }

    fun bindChannelAll(
        item: ContentGroupAllBasePreview.ContentGroupChannelAllPreview,
        holder: PrimaryItemViewHolder,
        position: Int
    ) {
        (holder.owner as? IncludedCardBinding)?.run {
            // headerBinding and its root are reached null-safely, so a card without a header
            // binding is left unchanged.
            headerBinding?.root?.show()
        }
    }
}
