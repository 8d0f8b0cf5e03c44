/*
 * Creates a HeaderRecyclerHolder whose layout is PromoSectionBinding and gives it the binding and
 * its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PromoSectionBinding
import Tc.HeaderRecyclerHolder
import widget.ViewHolderFactory

class HeaderRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): HeaderRecyclerHolder {
        // The view is inflated detached, with the parent used for layout params.
        val binding = PromoSectionBinding.inflate(inflater, parent, false)
        return HeaderRecyclerHolder(binding, binding.root)
    }
}
