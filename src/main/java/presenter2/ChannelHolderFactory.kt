/*
 * Creates channel card holders: inflates item_channel, binds it as an ImageCardBinding and wraps
 * the layout in a ChannelViewHolder constructed with a null binding.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ImageCardBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import view.holder.ChannelViewHolder

class ChannelHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_channel

    override fun createBinding(view: View): ImageCardBinding = ImageCardBinding.bindImageCard(view)

    override fun createHolder(layout: FrameLayout): ChannelViewHolder = ChannelViewHolder(binding = null, layout)
}
