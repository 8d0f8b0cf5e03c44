/*
 * Holds a ClearAdapterBinding row that reports no recycler view, yet detaches its recyclerView's
 * adapter on unbind.
 */
package Tc

import android.view.View
import app.ui.binding.ClearAdapterBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class ClearAdapterHolder(binding: ClearAdapterBinding, rootView: View) : DetachableViewHolder(binding, rootView) {
    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? = null

    override fun unbind() {
        // runCatching swallows any failure, so unbind never throws.
        runCatching {
            (owner as ClearAdapterBinding?)?.recyclerView?.adapter = null
        }
    }
}
