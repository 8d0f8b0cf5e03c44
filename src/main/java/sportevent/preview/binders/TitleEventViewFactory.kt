/*
 * Builds a TitleEventViewHolder around a TitleEventBinding inflated with an inflater from the
 * parent's context, always passing attachToRoot false because RecyclerView attaches item views to
 * the parent itself.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import sportevent.databinding.TitleEventBinding
import sportevent.preview.holders.TitleEventViewHolder
import widget.ViewHolderFactory

class TitleEventViewFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): TitleEventViewHolder {
        return TitleEventViewHolder(
            TitleEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
