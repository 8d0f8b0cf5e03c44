package sportevent.preview.holders

import androidx.recyclerview.widget.RecyclerView
import sportevent.databinding.EmptyEventsBinding

/** Holder of the events list's empty row. */
class EmptyEventsViewHolder(val binding: EmptyEventsBinding) : RecyclerView.ViewHolder(binding.root)
