/*
 * Builds a ChannelRecyclerHolder from a freshly inflated ChannelBinding and passes the holder both
 * the binding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ChannelBinding
import Tc.ChannelRecyclerHolder
import widget.ViewHolderFactory

class ChannelRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ChannelRecyclerHolder {
        // The parent supplies layout params; the view is not attached here.
        val binding = ChannelBinding.inflate(inflater, parent, false)
        return ChannelRecyclerHolder(binding, binding.root)
    }
}
