package holder

import app.ui.binding.EmptyProgramBinding
import ui.holder.layout.BaseLayoutHolder

/** The holder of the EPG's empty program cell; it shows its layout as inflated. */
class EmptyProgramHolder(binding: EmptyProgramBinding) :
    BaseLayoutHolder<EmptyProgramBinding>(binding, binding.root)
