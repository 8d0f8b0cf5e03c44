/*
 * Base holder for binding-backed layouts whose unbind clears the item view's focus-change and
 * click listeners.
 */
package ui.holder.layout

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixdezo.tv.ui.recycler.BaseViewHolder

abstract class BaseLayoutHolder<T : ViewBinding>(binding: T, rootView: View) :
    BaseViewHolder<T>(binding, rootView) {

    override fun unbind() {
        itemView.apply {
            setOnFocusChangeListener(null)
            setOnClickListener(null)
        }
    }
}
