/*
 * Inflates a CompactLinearBinding and wraps it in a TabRecyclerHolder, passing the binding
 * together with its root view.
 */
package app.ui.viewholder

import Tc.TabRecyclerHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CompactLinearBinding
import widget.ViewHolderFactory

class CompactLinearHolderFactory : ViewHolderFactory {

    /**
     * attachToParent is ignored: inflation always passes false, so the view is returned
     * unattached.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) =
        CompactLinearBinding.inflate(
            inflater,
            parent,
            false
        ).let { binding ->
            TabRecyclerHolder(binding, binding.root)
        }
}
