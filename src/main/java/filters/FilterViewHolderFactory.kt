/*
 * Creates filter holders by inflating the item binding from the parent's context and leaving the
 * list to attach the view.
 */
package filters

import android.view.LayoutInflater
import android.view.ViewGroup
import viewholders.FilterViewHolder
import widget.ViewHolderFactory
import bindings.FilterItemBinding

class FilterViewHolderFactory : ViewHolderFactory {


    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attach: Boolean
    ): FilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FilterViewHolder(FilterItemBinding.inflate(inflater, parent, false))
    }
}
