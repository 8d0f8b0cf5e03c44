package Tc

import android.view.View
import app.ui.binding.BannerBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class BannerRecyclerHolder(binding: BannerBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // Returns null when owner is null; the nullable cast never throws on null.
        val binding = owner as BannerBinding?
        return binding?.recyclerView
    }
}
