/*
 * Creates holders for content group rows by inflating the filter item layout from parent's
 * context, unattached, and wrapping the binding in a FrameLayoutHolder.
 */
package ui.preview.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FilterItemBinding
import ui.holder.FrameLayoutHolder
import widget.ViewHolderFactory

class GroupViewHolderFactory() : ViewHolderFactory {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FrameLayoutHolder =
        FrameLayoutHolder(FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
