/*
 * Keeps a click listener and a focus listener for outside code to set. unbind clears both and
 * removes the focus, click and key listeners from the item view.
 */
package ui.recycler

import androidx.viewbinding.ViewBinding
import android.view.View
import app.ui.focus.FocusListener
import app.ui.focus.SelectionListener

abstract class ListenerViewHolder(
    binding: ViewBinding?,
    rootView: View
) : BaseViewHolder(binding, rootView){

    var clickListener: FocusListener? = null
    var focusListener: SelectionListener? = null

    override fun unbind() {
        clickListener = null
        focusListener = null

        itemView.run {
            onFocusChangeListener = null
            setOnClickListener(null)
            setOnKeyListener(null)
        }
    }
}
