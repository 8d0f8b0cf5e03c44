package oneplusone.ui.tv.sportarea.matchcenter.grid.holders.events

import databinding.SportEventsWithoutTeamBinding
import peltavio.holder.PreviewViewHolder

/** Holder of an events row without teams. */
class SportNoTeamEventItemViewHolder(val binding: SportEventsWithoutTeamBinding) : PreviewViewHolder(binding, binding.root)
