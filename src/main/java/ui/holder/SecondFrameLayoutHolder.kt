/*
 * Wraps an empty filter item binding as a preview holder and keeps the binding private.
 */
package ui.holder

import databinding.EmptyFilterItemBinding
import peltavio.holder.PreviewViewHolder

class SecondFrameLayoutHolder(
    private val binding: EmptyFilterItemBinding
) : PreviewViewHolder(
    binding = binding,
    rootView = binding.root
)
