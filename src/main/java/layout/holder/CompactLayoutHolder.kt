/*
 * Hands an AltScreenLayoutBinding and its root view unchanged to BaseLayoutHolder.
 */
package layout.holder

import app.ui.binding.AltScreenLayoutBinding
import ui.holder.layout.BaseLayoutHolder

class CompactLayoutHolder(binding: AltScreenLayoutBinding) : BaseLayoutHolder<AltScreenLayoutBinding>(binding, binding.root)
