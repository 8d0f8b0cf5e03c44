/*
 * Builds a GridRecyclerHolder from a new GridBinding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GridBinding
import Tc.GridRecyclerHolder
import widget.ViewHolderFactory

class GridRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): GridRecyclerHolder {
        // The parent supplies layout params only; adding the view is left to the caller.
        val binding = GridBinding.inflate(inflater, parent, false)
        return GridRecyclerHolder(binding, binding.root)
    }
}
