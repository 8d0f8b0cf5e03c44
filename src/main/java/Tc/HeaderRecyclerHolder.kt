/*
 * Holds a PromoSectionBinding row; its promoList is the view offered wherever the holder's
 * recycler view is requested.
 */
package Tc

import android.view.View
import app.ui.binding.PromoSectionBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class HeaderRecyclerHolder(binding: PromoSectionBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    /**
     * Returns promoList, not recyclerView; yields null whenever owner is null.
     */
    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? {
        // A non-null owner of another type would make this cast throw ClassCastException.
        val binding = owner as PromoSectionBinding?
        return binding?.promoList
    }
}
