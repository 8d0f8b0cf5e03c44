/*
 * Creates a SportEventsWithoutTeamViewHolder from a SportEventsWithoutTeamBinding inflated with an
 * inflater built from the parent's context; attachToRoot is always false, whatever the argument
 * says, since RecyclerView attaches item views itself.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import sportevent.databinding.SportEventsWithoutTeamBinding
import sportevent.preview.holders.SportEventsWithoutTeamViewHolder
import widget.ViewHolderFactory

class SportEventsWithoutTeamViewFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): SportEventsWithoutTeamViewHolder {
        val binding = SportEventsWithoutTeamBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SportEventsWithoutTeamViewHolder(binding)
    }
}
