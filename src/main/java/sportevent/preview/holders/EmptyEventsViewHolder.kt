package sportevent.preview.holders

import peltavio.holder.PreviewViewHolder
import sportevent.databinding.EmptyEventsBinding

/** Holder of the events list's empty row. */
class EmptyEventsViewHolder(val binding: EmptyEventsBinding) : PreviewViewHolder(binding, binding.root)
