package oneplusone.ui.tv.sportarea.matchcenter.grid.holders.filters

import databinding.MatchFilterItemBinding
import peltavio.holder.PreviewViewHolder

/** Holder of a filter of the match centre's filter list. */
class MatchFilterItemViewHolder(val binding: MatchFilterItemBinding) : PreviewViewHolder(binding, binding.root)
