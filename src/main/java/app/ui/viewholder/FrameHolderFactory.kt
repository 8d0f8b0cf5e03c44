/*
 * Builds a PosterRecyclerHolder around a freshly inflated RecyclerSectionBinding and its root
 * view.
 */
package app.ui.viewholder

import Tc.PosterRecyclerHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.RecyclerSectionBinding
import widget.ViewHolderFactory

class FrameHolderFactory : ViewHolderFactory {

    /**
     * Whatever attachToParent says, inflation gets false and the view comes back unattached.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) =
        RecyclerSectionBinding.inflate(inflater, parent, false).let { binding ->
            PosterRecyclerHolder(binding, binding.root)
        }
}
