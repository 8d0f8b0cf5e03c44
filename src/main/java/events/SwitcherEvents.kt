package events

import app.player.SelectedChannel
import navigation.destination.ActionEvent
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** The channel switcher's one-off events to the live screens. */
sealed class SwitcherEvents : ActionEvent {
    /** The switcher was asked to zap to this channel of this group. */
    data class SwitcherChange(val request: SelectedChannel) : SwitcherEvents()

    /** Play the finished programme from the archive. */
    data class Catchup(val program: ProgramUiModel) : SwitcherEvents()

    /** Play the programme on air from its start. */
    data class StartOver(val program: ProgramUiModel) : SwitcherEvents()
}
