/*
 * Returns the recyclerView of a CompactLinearBinding as this holder's recycler view.
 */
package Tc

import android.view.View
import app.ui.binding.CompactLinearBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class TabRecyclerHolder(binding: CompactLinearBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // The nullable cast and safe call make a null owner return null instead of failing.
        val binding = owner as CompactLinearBinding?
        return binding?.recyclerView
    }
}
