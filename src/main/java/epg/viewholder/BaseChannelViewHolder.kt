/*
 * Base holder for channel rows. On unbind it clears the item view's click and focus listeners.
 */
package epg.viewholder

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.BaseViewHolder

abstract class BaseChannelViewHolder(
    binding: ViewBinding?,
    rootView: View
) : BaseViewHolder(binding, rootView) {
    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.setOnFocusChangeListener(null)
    }
}
