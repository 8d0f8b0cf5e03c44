package holder

import app.ui.binding.InfoRowBinding
import ui.holder.layout.BaseLayoutHolder

/** The EPG's programme cell, over its programme row layout. */
class ProgramHolder(binding: InfoRowBinding) : BaseLayoutHolder<InfoRowBinding>(binding, binding.root)
