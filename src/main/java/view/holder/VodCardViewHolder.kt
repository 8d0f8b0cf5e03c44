package view.holder

import android.view.View
import app.ui.binding.VodGridBinding
import ui.holder.content.ContentGroupHolder

/** Holder of an item_vod_card item of a content group row; the binding may come after the holder. */
class VodCardViewHolder(binding: VodGridBinding?, rootView: View) : ContentGroupHolder(binding, rootView)
