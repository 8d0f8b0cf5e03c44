/*
 * Base holder that, on unbind, clears the click and focus-change listeners of its item view.
 */
package app.tv.holder

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.BaseViewHolder

abstract class BaseClickHolder(binding: ViewBinding?, rootView: View) : BaseViewHolder(binding, rootView) {
    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.onFocusChangeListener = null
    }
}
