/*
 * Creates a FrameLayoutHolder around a newly inflated empty-channel layout, which is inflated
 * unattached whatever attachToParent says.
 */
package epg.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EmptyChannelItemBinding
import ui.holder.layout.FrameLayoutHolder
import widget.ViewHolderFactory

class EmptyChannelHolderFactory : ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FrameLayoutHolder {
        return FrameLayoutHolder(EmptyChannelItemBinding.inflate(inflater, parent, false))
    }
}
