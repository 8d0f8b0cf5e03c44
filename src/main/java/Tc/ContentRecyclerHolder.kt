/*
 * Exposes the recyclerView of a ContentBinding through getRecyclerView, reading it from the
 * inherited owner.
 */
package Tc

import android.view.View
import app.ui.binding.ContentBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class ContentRecyclerHolder(binding: ContentBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // The nullable cast lets a null owner yield null instead of throwing.
        val binding = owner as ContentBinding?
        return binding?.recyclerView
    }
}
