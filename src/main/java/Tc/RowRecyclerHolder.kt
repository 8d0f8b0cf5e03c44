package Tc

import android.view.View
import app.ui.binding.HorizontalRecyclerTitleBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class RowRecyclerHolder(binding: HorizontalRecyclerTitleBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // Exposes HorizontalRecyclerTitleBinding.recyclerView; returns null when owner is,
        // so callers must handle null.
        val binding = owner as HorizontalRecyclerTitleBinding?
        return binding?.recyclerView
    }
}
