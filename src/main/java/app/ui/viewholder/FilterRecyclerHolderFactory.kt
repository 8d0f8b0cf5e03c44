/*
 * Makes a FilterRecyclerHolder from the HorizontalRecyclerCompatBinding layout and hands it both
 * the binding and the root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HorizontalRecyclerCompatBinding
import Tc.FilterRecyclerHolder
import widget.ViewHolderFactory

class FilterRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): FilterRecyclerHolder {
        // Inflated against the parent for layout params but left unattached.
        val binding = HorizontalRecyclerCompatBinding.inflate(inflater, parent, false)
        return FilterRecyclerHolder(binding, binding.root)
    }
}
