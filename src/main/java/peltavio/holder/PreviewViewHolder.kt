package peltavio.holder

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.BaseViewHolder

/** Holder of one preview item, owned by its binding; unbinding drops the item view's listeners. */
open class PreviewViewHolder(binding: ViewBinding?, rootView: View) : BaseViewHolder(binding, rootView) {

    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.onFocusChangeListener = null
    }
}
