package events

import app.player.SelectedChannel
import navigation.destination.ActionEvent
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel
import keys.ChannelKey

/** The channel switcher's one-off events to the live screens. */
sealed class SwitcherEvents : ActionEvent {
    /** The switcher was asked to zap to this channel of this group. */
    data class SwitcherChange(val request: SelectedChannel) : SwitcherEvents()

    /** Play the finished programme from the archive. */
    data class Catchup(val program: ProgramUiModel) : SwitcherEvents()

    /** Play the programme on air from its start. */
    data class StartOver(val program: ProgramUiModel) : SwitcherEvents()

    /** Open the details of a channel's programme (the EPG). */
    data class OpenChannelDetails(val channelKey: ChannelKey) : SwitcherEvents()

    /** Play the programme (the EPG's long press). */
    data class OpenProgram(val program: ProgramUiModel?) : SwitcherEvents()

    /** Play the programme from the archive (the EPG's click). */
    data class PlayCatchup(val program: ProgramUiModel?) : SwitcherEvents()

    /** Play the programme's channel live (the EPG's click on the one on air). */
    data class PlayLive(val program: ProgramUiModel?) : SwitcherEvents()

    /** The programme clicked already plays: close the EPG. */
    data object ClosePanel : SwitcherEvents()
}
