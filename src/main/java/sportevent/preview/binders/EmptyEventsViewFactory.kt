/*
 * Builds an EmptyEventsViewHolder around an EmptyEventsBinding inflated with an inflater from the
 * parent's context, always passing attachToRoot false because RecyclerView attaches item views
 * itself.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import sportevent.databinding.EmptyEventsBinding
import sportevent.preview.holders.EmptyEventsViewHolder
import widget.ViewHolderFactory

class EmptyEventsViewFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): EmptyEventsViewHolder {
        return EmptyEventsViewHolder(
            EmptyEventsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
