/*
 * Matches empty channel previews only and adds no binding of its own, so binding comes from
 * BaseItemDelegate and the holder from the wrapped factory.
 */
package epg.recycler

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class EmptyChannelPreviewDelegate(factory: ViewHolderFactory) : BasePreviewDelegate(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is EpgBasePreview.ChannelBasePreview.EmptyChannelPreview
    }
}
