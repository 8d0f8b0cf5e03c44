/*
 * Creates a ResetAdapterHolder from a new ResetAdapterBinding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ResetAdapterBinding
import Tc.ResetAdapterHolder
import widget.ViewHolderFactory

class ResetAdapterHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ResetAdapterHolder {
        // Each holder gets its own inflated view, left unattached to the parent.
        val binding = ResetAdapterBinding.inflate(inflater, parent, false)
        return ResetAdapterHolder(binding, binding.root)
    }
}
