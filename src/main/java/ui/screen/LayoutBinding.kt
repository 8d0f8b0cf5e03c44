/*
 * Holds a CaptionBinding and its root view as a layout holder.
 */
package ui.screen

import app.ui.binding.CaptionBinding
import ui.holder.layout.BaseLayoutHolder

class LayoutBinding(val layout: CaptionBinding) : BaseLayoutHolder<CaptionBinding>(layout, layout.root)
