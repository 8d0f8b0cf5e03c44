package ui.holder.content

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.BaseViewHolder

/** Holder of one item of a content group row; unbinding drops the item view's listeners. */
open class ContentGroupHolder(binding: ViewBinding?, rootView: View) : BaseViewHolder(binding, rootView) {

    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.onFocusChangeListener = null
        itemView.setOnKeyListener(null)
    }
}
