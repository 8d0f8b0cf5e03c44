/*
 * Wraps a filter item binding as a preview holder and exposes the binding publicly.
 */
package ui.holder

import databinding.FilterItemBinding
import peltavio.holder.PreviewViewHolder

class FrameLayoutHolder(
    val binding: FilterItemBinding
) : PreviewViewHolder(
    binding = binding,
    rootView = binding.root
)
