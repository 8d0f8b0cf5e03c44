/*
 * Exposes the recyclerView of a MenuBinding, read through owner, to code working with
 * DetachableViewHolder.
 */
package Tc

import android.view.View
import app.ui.binding.MenuBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class MenuRecyclerHolder(binding: MenuBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // A null owner yields null; an owner of another binding type makes the cast throw.
        val binding = owner as MenuBinding?
        return binding?.recyclerView
    }
}
