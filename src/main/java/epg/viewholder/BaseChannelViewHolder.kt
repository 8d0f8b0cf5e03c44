package epg.viewholder

import android.view.View
import ui.binding.BaseBinding
import ui.recycler.BaseViewHolder

abstract class BaseChannelViewHolder(
    binding: BaseBinding?,
    rootView: View
) : BaseViewHolder(binding, rootView) {
    /**
     * Clears click and focus listeners on itemView so a recycled view keeps no handler from the
     * previous item.
     */
    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.setOnFocusChangeListener(null)
    }
}
