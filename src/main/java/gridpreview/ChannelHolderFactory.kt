/*
 * Tells AsyncViewHolderFactory how to build channel items: it names the channel_item layout, binds
 * it to ChannelItemBinding and wraps the FrameLayout in the ChannelViewHolder that
 * ChannelPreviewBinder expects.
 */
package gridpreview

import app.ui.binding.ChannelItemBinding
import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import gridholders.ChannelViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class ChannelHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int
        get() = R.layout.channel_item

    override fun createBinding(view: View) = ChannelItemBinding.bind(view)

    override fun createHolder(layout: FrameLayout) = ChannelViewHolder(null, layout)
}
