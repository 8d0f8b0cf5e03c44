package sportevent.preview.holders

import peltavio.holder.PreviewViewHolder
import sportevent.databinding.SportEventsBinding

/** Holder of an events row between two teams. */
class SportEventsViewHolder(val binding: SportEventsBinding) : PreviewViewHolder(binding, binding.root)
