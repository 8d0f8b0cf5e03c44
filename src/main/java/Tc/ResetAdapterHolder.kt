/*
 * Holds a ResetAdapterBinding row that returns no recycler view but still drops its recyclerView's
 * adapter when unbound.
 */
package Tc

import android.view.View
import app.ui.binding.ResetAdapterBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class ResetAdapterHolder(binding: ResetAdapterBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? = null

    override fun unbind() {
        // Failures are swallowed, and a null owner or recyclerView skips the assignment.
        runCatching {
            (owner as ResetAdapterBinding?)?.recyclerView?.adapter = null
        }
    }
}
