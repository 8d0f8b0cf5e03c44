package tv.ui.holder

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.BaseViewHolder

/**
 * Base view holder that clears the item's click and focus listeners on unbind.
 */
abstract class ClickableViewHolder(
    binding: ViewBinding?,
    rootView: View,
) : BaseViewHolder(binding, rootView) {

    /**
     * Clears listeners so a recycled view cannot call back into its previous item.
     */
    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.onFocusChangeListener = null
    }
}
