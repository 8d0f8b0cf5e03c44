/*
 * Creates primary row holders around a freshly inflated content-area menu item binding, always
 * inflating unattached whatever attachToParent says.
 */
package menu.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tv.holder2.PrimaryRowHolder
import app.ui.binding.ContentAreaMenuItemBinding
import widget.ViewHolderFactory

class ContentAreaViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        PrimaryRowHolder(ContentAreaMenuItemBinding.inflate(inflater, parent, false))
}
