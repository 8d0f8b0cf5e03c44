package Tc

import android.view.View
import app.ui.binding.HorizontalListBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class SliderRecyclerHolder(binding: HorizontalListBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    /**
     * Uses the binding's list view, not recyclerView; returns null when owner is null.
     */
    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        val binding = owner as HorizontalListBinding?
        return binding?.horizontalList
    }
}
