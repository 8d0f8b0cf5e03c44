package hn

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.databinding.EpgChannelItemBinding
import com.ixdezo.tv.databinding.EpgProgramItemBinding

/** The EPG grid's lists: their row holders. */
abstract class EpgGridBaseAdapter {
    /** A channel row (and the programme list's placeholder rows). */
    class ChannelViewHolder(val binding: EpgChannelItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** A programme row. */
    class ProgramViewHolder(val binding: EpgProgramItemBinding) : RecyclerView.ViewHolder(binding.root)
}
