/*
 * Recognises channel header previews and writes their header name into the text view of a
 * ChannelHeaderHolder.
 */
package epg.recycler

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.holder.channel.ChannelHeaderHolder
import widget.ViewHolderFactory

class ChannelHeaderPreviewDelegate(factory: ViewHolderFactory) : BasePreviewDelegate(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
    }

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, pos: Int) {
        // The preview cast holds only for items that pass canHandle, and the holder must be a
        // ChannelHeaderHolder, as ChannelHeaderHolderFactory builds, or the cast throws
        // ClassCastException.
        bindChannelHeader(preview as EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview, holder as ChannelHeaderHolder, pos)
    }

    fun bindChannelHeader(item: EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview, holder: ChannelHeaderHolder, pos: Int) {
        holder.textBinding.text.text = item.headerName
    }

}
