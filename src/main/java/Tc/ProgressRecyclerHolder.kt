/*
 * Holds a FrameLayoutBinding whose recyclerView is returned from getRecyclerView and stripped of
 * its adapter on unbind.
 */
package Tc

import android.view.View
import app.ui.binding.FrameLayoutBinding
import app.ui.recycler.FocusAwareRecyclerView
import ui.recycler.DetachableViewHolder

class ProgressRecyclerHolder(binding: FrameLayoutBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    /**
     * The narrower FocusAwareRecyclerView return type compiles only as a subtype of the base
     * declaration's type.
     */
    override fun getRecyclerView(): FocusAwareRecyclerView? {
        val binding = owner as FrameLayoutBinding?
        return binding?.recyclerView
    }

    override fun unbind() {
        // runCatching keeps any failure inside unbind.
        runCatching {
            (owner as FrameLayoutBinding?)?.recyclerView?.adapter = null
        }
    }
}
