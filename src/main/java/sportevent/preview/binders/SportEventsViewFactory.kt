/*
 * Wraps a SportEventsBinding in a SportEventsViewHolder, inflating with the passed inflater and
 * always with attachToRoot false, because RecyclerView attaches item views to the parent itself.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import sportevent.databinding.SportEventsBinding
import sportevent.preview.holders.SportEventsViewHolder
import widget.ViewHolderFactory

class SportEventsViewFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): SportEventsViewHolder {
        return SportEventsViewHolder(
            SportEventsBinding.inflate(inflater, parent, false)
        )
    }
}
