/*
 * Creates a ChannelHolder that wraps a newly inflated player controls layout, which
 * ChannelPreviewDelegate later fills with channel data.
 */
package epg.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PlayerControlsBinding
import ui.holder.channel.ChannelHolder
import widget.ViewHolderFactory

class ChannelHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ChannelHolder {
        // The caller's attachToParent flag is not used, and the binding is always inflated
        // unattached.
        return ChannelHolder(
            PlayerControlsBinding.inflate(inflater, parent, false)
        )
    }
}
