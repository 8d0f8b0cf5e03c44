/*
 * Wraps a ListBinding and returns its recyclerView as the holder's recycler view.
 */
package Tc

import android.view.View
import app.ui.binding.ListBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

/**
 * Unlike the sibling holders, binding is nullable here and is passed to the base class as is.
 */
class ListRecyclerHolder(binding: ListBinding?, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        val binding = owner as ListBinding?
        return binding?.recyclerView
    }
}
