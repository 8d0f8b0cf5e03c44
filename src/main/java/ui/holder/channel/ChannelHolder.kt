package ui.holder.channel

import app.ui.binding.PlayerControlsBinding
import ui.holder.layout.BaseLayoutHolder

/** The EPG channel list's channel row, over its channel item layout. */
class ChannelHolder(binding: PlayerControlsBinding) : BaseLayoutHolder<PlayerControlsBinding>(binding, binding.root)
