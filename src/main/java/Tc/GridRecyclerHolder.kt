/*
 * Gives callers the recyclerView of a GridBinding, looked up from owner on each call.
 */
package Tc

import android.view.View
import app.ui.binding.GridBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class GridRecyclerHolder(binding: GridBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // A null owner passes through the nullable cast and safe call, giving null.
        val binding = owner as GridBinding?
        return binding?.recyclerView
    }
}
