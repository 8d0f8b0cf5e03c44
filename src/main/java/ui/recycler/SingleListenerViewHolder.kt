/*
 * Keeps one click listener for outside code to set. unbind clears it and removes the focus, click
 * and key listeners from the item view.
 */
package ui.recycler

import androidx.viewbinding.ViewBinding
import android.view.View
import app.ui.focus.FocusListener

abstract class SingleListenerViewHolder(
    binding: ViewBinding?,
    rootView: View
) : BaseViewHolder(binding, rootView){

    var clickListener: FocusListener? = null

    override fun unbind() {
        clickListener = null

        itemView.run {
            onFocusChangeListener = null
            setOnClickListener(null)
            setOnKeyListener(null)
        }
    }
}
