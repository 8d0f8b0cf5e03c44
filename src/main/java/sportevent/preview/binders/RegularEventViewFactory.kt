/*
 * Creates a RegularEventViewHolder around a RegularEventBinding inflated with an inflater from the
 * parent's context, always with attachToRoot false because RecyclerView adds item views itself.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import sportevent.databinding.RegularEventBinding
import sportevent.preview.holders.RegularEventViewHolder
import widget.ViewHolderFactory

class RegularEventViewFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): RegularEventViewHolder {
        val binding = RegularEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RegularEventViewHolder(binding)
    }
}
