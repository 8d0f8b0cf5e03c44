package Tc

import android.view.View
import app.ui.binding.ChannelBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class ChannelRecyclerHolder(binding: ChannelBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // Returns null whenever owner is null, because the cast is nullable.
        val binding = owner as ChannelBinding?
        return binding?.recyclerView
    }
}
