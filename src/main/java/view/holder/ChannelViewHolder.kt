package view.holder

import android.view.View
import app.ui.binding.ImageCardBinding
import ui.holder.content.ContentGroupHolder

/** Holder of a variant-B channel card (item_channel over ImageCardBinding); the binding may come after the holder. */
class ChannelViewHolder(binding: ImageCardBinding?, rootView: View) : ContentGroupHolder(binding, rootView)
