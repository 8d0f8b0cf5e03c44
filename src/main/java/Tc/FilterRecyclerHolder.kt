/*
 * Adapts a HorizontalRecyclerCompatBinding to the holder contract by handing out its recyclerView.
 */
package Tc

import android.view.View
import app.ui.binding.HorizontalRecyclerCompatBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class FilterRecyclerHolder(binding: HorizontalRecyclerCompatBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    /**
     * Exposes HorizontalRecyclerCompatBinding.recyclerView; callers receive null whenever
     * owner is null.
     */
    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // owner is read on every call rather than captured from the constructor argument, so the
        // result follows owner's value at call time.
        val binding = owner as HorizontalRecyclerCompatBinding?
        return binding?.recyclerView
    }
}
