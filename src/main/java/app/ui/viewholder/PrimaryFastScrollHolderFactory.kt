/*
 * Makes a PrimaryFastScrollHolder around a fresh HorizontalRecyclerBinding and hands over the
 * binding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HorizontalRecyclerBinding
import ui.viewholder2.PrimaryFastScrollHolder
import widget.ViewHolderFactory

class PrimaryFastScrollHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): PrimaryFastScrollHolder {
        // Inflated with the parent's layout params but not attached to it.
        val binding = HorizontalRecyclerBinding.inflate(inflater, parent, false)
        return PrimaryFastScrollHolder(binding, binding.root)
    }
}
