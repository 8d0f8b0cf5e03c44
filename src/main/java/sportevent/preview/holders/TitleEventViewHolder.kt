package sportevent.preview.holders

import peltavio.holder.PreviewViewHolder
import sportevent.databinding.TitleEventBinding

/** Holder of a heading row of the events list. */
class TitleEventViewHolder(val binding: TitleEventBinding) : PreviewViewHolder(binding, binding.root)
