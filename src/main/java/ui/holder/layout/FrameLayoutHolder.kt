/*
 * Concrete layout holder for a toolbar binding, using the binding's root as its item view.
 */
package ui.holder.layout

import app.ui.binding.ToolbarBinding

class FrameLayoutHolder(
    layout: ToolbarBinding
) : BaseLayoutHolder<ToolbarBinding>(layout, layout.root)
