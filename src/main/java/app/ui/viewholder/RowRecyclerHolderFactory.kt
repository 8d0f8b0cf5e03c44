/*
 * Builds a RowRecyclerHolder from the HorizontalRecyclerTitleBinding layout and passes it both the
 * binding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HorizontalRecyclerTitleBinding
import Tc.RowRecyclerHolder
import widget.ViewHolderFactory

class RowRecyclerHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): RowRecyclerHolder {
        // The parent lends layout params; the view is not attached here.
        val binding = HorizontalRecyclerTitleBinding.inflate(inflater, parent, false)
        return RowRecyclerHolder(binding, binding.root)
    }
}
