package gridholders

import android.view.View
import app.ui.binding.ChannelItemBinding
import ui.recycler.ListenerViewHolder

/** Holder of a channel_item card; the binding may come after the holder. */
class ChannelViewHolder(binding: ChannelItemBinding?, rootView: View) : ListenerViewHolder(binding, rootView) {
    /** The item's views, or null while the holder has no binding. */
    val container: ChannelItemBinding? get() = owner as ChannelItemBinding?
}
