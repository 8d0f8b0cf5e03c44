/*
 * Connects a RecyclerSectionBinding to the holder contract by returning its recyclerView.
 */
package Tc

import android.view.View
import app.ui.binding.RecyclerSectionBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class PosterRecyclerHolder(binding: RecyclerSectionBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // The cast is evaluated on each call, so the result reflects owner at that moment; a null
        // owner gives null.
        val binding = owner as RecyclerSectionBinding?
        return binding?.recyclerView
    }
}
