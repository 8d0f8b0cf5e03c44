/*
 * Wraps an AltScreenLayoutBinding as a base layout holder built on its root view.
 */
package ui.screen

import app.ui.binding.AltScreenLayoutBinding
import ui.holder.layout.BaseLayoutHolder

class AltLayoutBinding(private val layout: AltScreenLayoutBinding) : BaseLayoutHolder<AltScreenLayoutBinding>(layout, layout.root)
