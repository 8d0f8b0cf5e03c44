/*
 * Inflates the frame binding without attaching it to the parent, since the list attaches item
 * views itself, and wraps it in a progress holder.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FrameLayoutBinding
import widget.ViewHolderFactory
import Tc.ProgressRecyclerHolder

class FrameViewHolderFactory: ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): ProgressRecyclerHolder {
        val binding = FrameLayoutBinding.inflate(inflater, parent, false)
        return ProgressRecyclerHolder(binding, binding.root)
    }
}
