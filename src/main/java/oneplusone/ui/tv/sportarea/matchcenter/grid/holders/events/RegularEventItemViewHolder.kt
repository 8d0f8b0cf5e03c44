package oneplusone.ui.tv.sportarea.matchcenter.grid.holders.events

import databinding.RegularEventBinding
import peltavio.holder.PreviewViewHolder

/** Holder of an events row of two events of one day. */
class RegularEventItemViewHolder(val binding: RegularEventBinding) : PreviewViewHolder(binding, binding.root)
