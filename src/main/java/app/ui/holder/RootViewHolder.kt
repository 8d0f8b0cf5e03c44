package app.ui.holder

import T2.a_2
import android.view.View
import ui.recycler.BaseViewHolder

abstract class RootViewHolder(viewBinding: a_2?, rootView: View) : BaseViewHolder(
    viewBinding,
    rootView
) {
    /**
     * Clears click and focus listeners so a recycled view keeps none.
     */
    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.setOnFocusChangeListener(null)
    }
}
