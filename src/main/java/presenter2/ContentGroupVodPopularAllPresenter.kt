/*
 * Binds the popular-VOD "all" tile, which shares its layout with the plain "all VOD" tile and
 * differs only in preview type and holder type. Binding just makes the header visible.
 */
package presenter2

import binding.ContentGroupVodBinding
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.util.extension.show
import view.holder.SecondaryItemViewHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class ContentGroupVodPopularAllPresenter(factory: ViewHolderFactory) : BaseFactoryItemBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is ContentGroupAllBasePreview.ContentGroupVodPopularAllPreview

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // The holder must be a SecondaryItemViewHolder; a TertiaryItemViewHolder built for the
        // plain tile throws ClassCastException here.
        bindVodPopularAll(preview as ContentGroupAllBasePreview.ContentGroupVodPopularAllPreview, holder as SecondaryItemViewHolder, position)
    }

    fun bindVodPopularAll(
        item: ContentGroupAllBasePreview.ContentGroupVodPopularAllPreview,
        holder: SecondaryItemViewHolder,
        position: Int
    ) {
        (holder.owner as? ContentGroupVodBinding)?.run {
            headerBinding?.root?.show()
        }
    }
}
