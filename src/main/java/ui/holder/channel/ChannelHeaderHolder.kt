package ui.holder.channel

import app.ui.binding.SingleTextBinding
import ui.holder.layout.BaseLayoutHolder

/** The EPG channel list's header row: one text view with the group's name. */
class ChannelHeaderHolder(val textBinding: SingleTextBinding) :
    BaseLayoutHolder<SingleTextBinding>(textBinding, textBinding.root)
