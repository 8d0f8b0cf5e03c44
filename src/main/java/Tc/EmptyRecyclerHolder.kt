/*
 * Holds an EmptyBinding row that exposes no recycler view.
 */
package Tc

import android.view.View
import app.ui.binding.EmptyBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class EmptyRecyclerHolder(binding: EmptyBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? = null

    /**
     * Overridden as a no-op, so the inherited unbind behaviour never runs for this holder.
     */
    override fun unbind() = Unit
}
