/*
 * Base card view holder whose unbind detaches the item view's focus-change and click listeners.
 */
package ui.viewholder

import android.view.View
import ui.recycler.BaseViewHolder

abstract class CardViewHolder(binding: androidx.viewbinding.ViewBinding?, rootView: View) : BaseViewHolder(binding, rootView) {

    override fun unbind() {
        itemView.onFocusChangeListener = null
        itemView.setOnClickListener(null)
    }
}
