package sportevent.preview.holders

import peltavio.holder.PreviewViewHolder
import sportevent.databinding.SportEventsWithoutTeamBinding

/** Holder of an events row without teams. */
class SportEventsWithoutTeamViewHolder(val binding: SportEventsWithoutTeamBinding) : PreviewViewHolder(binding, binding.root)
