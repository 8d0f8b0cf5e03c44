/*
 * Builds a ClearAdapterHolder around a new ClearAdapterBinding and its root view, one holder per
 * call.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ClearAdapterBinding
import Tc.ClearAdapterHolder
import widget.ViewHolderFactory

class ClearAdapterHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ClearAdapterHolder {
        // Inflating with false leaves attaching the row to the caller.
        val binding = ClearAdapterBinding.inflate(inflater, parent, false)
        return ClearAdapterHolder(binding, binding.root)
    }
}
