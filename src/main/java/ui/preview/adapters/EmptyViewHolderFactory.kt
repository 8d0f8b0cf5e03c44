/*
 * Builds the holder for empty content groups by inflating the empty filter item layout from
 * parent's context, without attaching it, and wrapping the binding in a SecondFrameLayoutHolder.
 */
package ui.preview.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.EmptyFilterItemBinding
import ui.holder.SecondFrameLayoutHolder
import widget.ViewHolderFactory

class EmptyViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): SecondFrameLayoutHolder {
        val binding = EmptyFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SecondFrameLayoutHolder(binding)
    }
}
