/*
 * Base view holder whose unbind detaches the item view's click and focus-change listeners before
 * the view is reused.
 */
package app.ui.holder

import androidx.viewbinding.ViewBinding
import android.view.View
import ui.recycler.BaseViewHolder

abstract class RootViewHolder(viewBinding: ViewBinding?, rootView: View) : BaseViewHolder(
    viewBinding,
    rootView
) {
    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.setOnFocusChangeListener(null)
    }
}
