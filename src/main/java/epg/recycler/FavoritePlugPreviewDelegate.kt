/*
 * Handles favorite plug previews, whose rows show only their inflated layout, so binding does
 * nothing beyond the type casts.
 */
package epg.recycler

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.holder.layout.FrameBindingHolder
import widget.ViewHolderFactory

class FavoritePlugPreviewDelegate(factory: ViewHolderFactory) : BasePreviewDelegate(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is EpgBasePreview.ChannelBasePreview.FavoritePlugPreview
    }

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, pos: Int) {
        // The casts still throw ClassCastException if the item or the holder is of another type,
        // even though nothing is bound.
        bindFavoritePlug(preview as EpgBasePreview.ChannelBasePreview.FavoritePlugPreview, holder as FrameBindingHolder, pos)
    }

    fun bindFavoritePlug(item: EpgBasePreview.ChannelBasePreview.FavoritePlugPreview, holder: FrameBindingHolder, pos: Int) {
        // Nothing
    }
}
