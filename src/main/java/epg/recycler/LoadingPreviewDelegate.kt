/*
 * Handles loading previews; the row's content comes entirely from its inflated layout, so binding
 * sets nothing.
 */
package epg.recycler

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.holder.layout.ProgressBindingHolder
import widget.ViewHolderFactory

class LoadingPreviewDelegate(factory: ViewHolderFactory) : BasePreviewDelegate(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is EpgBasePreview.ChannelBasePreview.LoadingPreview
    }

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, pos: Int) {
        // The casts still require a LoadingPreview and a ProgressBindingHolder and throw
        // ClassCastException otherwise, even though the bind body is empty.
        bindLoading(preview as EpgBasePreview.ChannelBasePreview.LoadingPreview, holder as ProgressBindingHolder, pos)
    }

    fun bindLoading(item: EpgBasePreview.ChannelBasePreview.LoadingPreview, holder: ProgressBindingHolder, pos: Int) {
        // Nothing
    }
}
