package ui.viewholder2

import android.view.View
import app.ui.binding.HorizontalRecyclerAltBinding
import app.ui.recycler.FocusAwareRecyclerView
import ui.recycler.DetachableViewHolder

class ItemListHolder(
    binding: HorizontalRecyclerAltBinding,
    rootView: View
) : DetachableViewHolder(binding, rootView) {

    /**
     * Null when owner is null. Any other binding type fails the cast.
     */
    override fun getRecyclerView(): FocusAwareRecyclerView? =
        (owner as HorizontalRecyclerAltBinding?)?.recyclerView
}
