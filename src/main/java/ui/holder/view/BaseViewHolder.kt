/*
 * Base holder that takes a nullable binding and a separately given root view; unbind clears the
 * item view's focus-change and click listeners.
 */
package ui.holder.view

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T : ViewBinding>(binding: T?, rootView: View) :
    com.ixdezo.tv.ui.recycler.BaseViewHolder<T>(binding, rootView) {

    override fun unbind() {
        itemView.apply {
            setOnFocusChangeListener(null)
            setOnClickListener(null)
        }
    }
}
