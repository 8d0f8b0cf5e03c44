/*
 * Creates a FrameBindingHolder around a newly inflated single-frame layout, ignoring
 * attachToParent and inflating it unattached.
 */
package epg.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SingleFrameBinding
import ui.holder.layout.FrameBindingHolder
import widget.ViewHolderFactory

class FavoritePlugHolderFactory : ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FrameBindingHolder {
        return FrameBindingHolder(SingleFrameBinding.inflate(inflater, parent, false))
    }
}
