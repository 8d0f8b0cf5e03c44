/*
 * Creates a SecondaryFastScrollHolder over a fresh CompilationAdultSquareRowBinding and gives it
 * the binding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.rowbinding.CompilationAdultSquareRowBinding
import ui.viewholder2.SecondaryFastScrollHolder
import widget.ViewHolderFactory

class SecondaryFastScrollHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): SecondaryFastScrollHolder {
        // Inflated detached on every call, with the parent used only for layout params.
        val binding = CompilationAdultSquareRowBinding.inflate(inflater, parent, false)
        return SecondaryFastScrollHolder(binding, binding.root)
    }
}
