/*
 * Creates secondary row holders around a freshly inflated menu item binding, always inflating
 * unattached whatever attachToParent says.
 */
package menu.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tv.holder2.SecondaryRowHolder
import app.ui.binding.MenuItemBinding
import widget.ViewHolderFactory

class MenuItemViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        SecondaryRowHolder(MenuItemBinding.inflate(inflater, parent, false))
}
