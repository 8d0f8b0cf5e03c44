/*
 * Holder whose item contains a nested focus-aware list, which subclasses expose through
 * getRecyclerView. Unbinding detaches that list.
 */
package ui.recycler

import androidx.viewbinding.ViewBinding
import android.view.View
import app.ui.recycler.FocusAwareRecyclerView

abstract class DetachableViewHolder(
    binding: ViewBinding?,
    rootView: View
) : BaseViewHolder(binding, rootView) {

    override fun unbind() {
        // If the list is null, unbind does nothing, and runCatching swallows any exception thrown
        // while clearing.
        runCatching {
            getRecyclerView()?.run {
                focusablePositionChangedListener = null
                outsideFocusSearchListener = null
                scrollController = null
                setAdapter(null)
            }
        }
    }

    abstract fun getRecyclerView(): FocusAwareRecyclerView?
}
