/*
 * Holds an optional blank-row binding and its root view; unbinding does nothing.
 */
package ui.view

import android.view.View
import ui.recycler.BaseViewHolder
import app.ui.binding.BlankRowBinding

class RootViewHolder(binding: BlankRowBinding?, rootView: View) : BaseViewHolder(binding, rootView) {
    override fun unbind() = Unit
}
