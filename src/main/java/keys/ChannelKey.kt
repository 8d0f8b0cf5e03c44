package keys

import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** A programme of a channel, to open its details by. */
data class ChannelKey(val channelId: String, val program: ProgramUiModel?)
