/*
 * Returns a SliderRecyclerHolder built on a new HorizontalListBinding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HorizontalListBinding
import Tc.SliderRecyclerHolder
import widget.ViewHolderFactory

class SliderRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): SliderRecyclerHolder {
        // The view is inflated against the parent but not added to it.
        val binding = HorizontalListBinding.inflate(inflater, parent, false)
        return SliderRecyclerHolder(binding, binding.root)
    }
}
