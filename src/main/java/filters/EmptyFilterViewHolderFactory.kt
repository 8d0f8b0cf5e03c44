/*
 * Builds empty-filter holders from a binding inflated with an inflater taken from the parent's
 * context and not attached to the parent.
 */
package filters

import android.view.LayoutInflater
import android.view.ViewGroup
import viewholders.EmptyFilterViewHolder
import widget.ViewHolderFactory
import databinding.EmptyFilterItemBinding

class EmptyFilterViewHolderFactory: ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): EmptyFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EmptyFilterViewHolder(EmptyFilterItemBinding.inflate(inflater, parent, false))
    }


}
