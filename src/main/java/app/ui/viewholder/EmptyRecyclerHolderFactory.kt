/*
 * Creates an EmptyRecyclerHolder holding a fresh EmptyBinding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EmptyBinding
import Tc.EmptyRecyclerHolder
import widget.ViewHolderFactory

class EmptyRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): EmptyRecyclerHolder {
        // Each call inflates a new view, and it is not attached to the parent.
        val binding = EmptyBinding.inflate(inflater, parent, false)
        return EmptyRecyclerHolder(binding, binding.root)
    }
}
