package viewholders

import bindings.FilterItemBinding
import databinding.EmptyFilterItemBinding
import peltavio.holder.PreviewViewHolder

/** Holder of a filter of the match centre's filter list. */
class FilterViewHolder(val binding: FilterItemBinding) : PreviewViewHolder(binding, binding.root)

/** Holder of the filter list's empty row. */
class EmptyFilterViewHolder(val binding: EmptyFilterItemBinding) : PreviewViewHolder(binding, binding.root)
