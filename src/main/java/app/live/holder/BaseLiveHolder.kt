/*
 * Base holder for live items whose unbind clears the click and focus listeners on the item view.
 */
package app.live.holder

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.BaseViewHolder

abstract class BaseLiveHolder(
    binding: ViewBinding,
    owner: View
) : BaseViewHolder(binding, owner) {

    /**
     * Clears both listeners so a recycled view cannot call back into its previous item.
     */
    override fun unbind() {
        with(itemView) {
            setOnClickListener(null)
            onFocusChangeListener = null
        }
    }
}
