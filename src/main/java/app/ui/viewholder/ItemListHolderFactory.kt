/*
 * Builds an ItemListHolder over a fresh HorizontalRecyclerAltBinding and passes it the binding and
 * its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HorizontalRecyclerAltBinding
import ui.viewholder2.ItemListHolder
import widget.ViewHolderFactory

class ItemListHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemListHolder {
        // The parent provides layout params; the new view is not added to it.
        val binding = HorizontalRecyclerAltBinding.inflate(inflater, parent, false)
        return ItemListHolder(binding, binding.root)
    }
}
