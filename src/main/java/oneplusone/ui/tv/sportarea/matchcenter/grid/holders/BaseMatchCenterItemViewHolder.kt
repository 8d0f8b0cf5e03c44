package oneplusone.ui.tv.sportarea.matchcenter.grid.holders

import androidx.viewbinding.ViewBinding
import peltavio.holder.PreviewViewHolder

/** Holder of a match centre row, owned by its binding. */
abstract class BaseMatchCenterItemViewHolder<B : ViewBinding>(val binding: B) : PreviewViewHolder(binding, binding.root)
