package layout.holder

import app.ui.binding.FrameLabelBinding
import ui.holder.layout.BaseLayoutHolder

/**
 * The same binding serves as both the typed binding and the root view.
 */
class DetailsLayoutHolder(private val binding: FrameLabelBinding) :
    BaseLayoutHolder<FrameLabelBinding>(binding, binding.root) {

    /**
     * Callers reach the typed views through this holder.
     */
    fun getBinding(): FrameLabelBinding = binding
}
