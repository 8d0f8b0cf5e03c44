package sportevent.preview.holders

import androidx.recyclerview.widget.RecyclerView
import sportevent.databinding.TitleEventBinding

/** Holder of a heading row of the events list. */
class TitleEventViewHolder(val binding: TitleEventBinding) : RecyclerView.ViewHolder(binding.root)
