/*
 * Creates a BannerRecyclerHolder from a new BannerBinding and its root view.
 */
package app.ui.viewholder

import Tc.BannerRecyclerHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.BannerBinding
import widget.ViewHolderFactory

class LinearRootHolderFactory : ViewHolderFactory {

    /**
     * attachToParent goes unused; inflate always gets false, so the returned view is not attached.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) = BannerBinding.inflate(inflater, parent, false).let { binding ->
        BannerRecyclerHolder(binding, binding.root)
    }
}
