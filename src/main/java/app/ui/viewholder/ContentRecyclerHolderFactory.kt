/*
 * Returns a ContentRecyclerHolder wrapping a newly inflated ContentBinding and that binding's root
 * view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ContentBinding
import Tc.ContentRecyclerHolder
import widget.ViewHolderFactory

class ContentRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ContentRecyclerHolder {
        // The parent is passed only for layout params, so the row stays detached.
        val binding = ContentBinding.inflate(inflater, parent, false)
        return ContentRecyclerHolder(binding, binding.root)
    }
}
