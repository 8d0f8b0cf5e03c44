package layout.holder

import app.ui.binding.FrameLabelBinding
import ui.holder.layout.BaseLayoutHolder

/**
 * The same binding serves as both the typed binding and the root view.
 */
class DetailsLayoutHolder(binding: FrameLabelBinding) :
    BaseLayoutHolder<FrameLabelBinding>(binding, binding.root) {

    // Callers reach the typed views through the base's binding, typed FrameLabelBinding here.
}
