/*
 * Returns a ListRecyclerHolder built on a new ListBinding and that binding's root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListBinding
import Tc.ListRecyclerHolder
import widget.ViewHolderFactory

class ListRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListRecyclerHolder {
        // Inflation leaves the row detached from the parent, which only lends layout params.
        val binding = ListBinding.inflate(inflater, parent, false)
        return ListRecyclerHolder(binding, binding.root)
    }
}
