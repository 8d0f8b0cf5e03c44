/*
 * Builds a MenuRecyclerHolder from a new MenuBinding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MenuBinding
import Tc.MenuRecyclerHolder
import widget.ViewHolderFactory

class MenuRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): MenuRecyclerHolder {
        // The parent is used for layout params only; the view stays detached.
        val binding = MenuBinding.inflate(inflater, parent, false)
        return MenuRecyclerHolder(binding, binding.root)
    }
}
