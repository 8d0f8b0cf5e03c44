package oneplusone.ui.tv.sportarea.matchcenter.grid.holders.events

import databinding.SportEventsBinding
import peltavio.holder.PreviewViewHolder

/** Holder of an events row between two teams. */
class SportEventItemViewHolder(val binding: SportEventsBinding) : PreviewViewHolder(binding, binding.root)
