package sportevent.preview.holders

import peltavio.holder.PreviewViewHolder
import sportevent.databinding.RegularEventBinding

/** Holder of an events row of two events of one day. */
class RegularEventViewHolder(val binding: RegularEventBinding) : PreviewViewHolder(binding, binding.root)
