/*
 * Concrete layout holder for a single-frame binding, using the binding's root as its item view.
 */
package ui.holder.layout

import app.ui.binding.SingleFrameBinding

class FrameBindingHolder(
    private val layout: SingleFrameBinding
) : BaseLayoutHolder<SingleFrameBinding>(layout, layout.root)
