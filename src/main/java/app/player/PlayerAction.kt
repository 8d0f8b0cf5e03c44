/*
 * Defines the closed set of player actions, each an ActionEvent. Objects carry no data, while data
 * classes carry the program, channel, playable info or silence state that a handler needs.
 */
package app.player

import com.ixdezo.android.domain.model.play.PlayableInfo
import navigation.destination.ActionEvent
import silence.SilenceState
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel
import java.util.UUID

/**
 * Being sealed, every subclass is declared here, so a when over PlayerAction can be exhaustive
 * without an else branch.
 */
sealed class PlayerAction : ActionEvent {

    data object Recommend : PlayerAction()
    data object NotRecommend : PlayerAction()

    /**
     * eventId defaults to a fresh random UUID, so two start-over requests with the same program,
     * position and autoPlay are still unequal and count as separate events.
     */
    data class PlayStartOver(
        val data: ProgramUiModel,
        val position: Long = -1L,
        val autoPlay: Boolean = true,
        val eventId: UUID = UUID.randomUUID()
    ) : PlayerAction()

    data class PlayCatchUp(
        val data: ProgramUiModel
    ) : PlayerAction()

    data class PlayInLiveProgram(
        val data: ProgramUiModel
    ) : PlayerAction()

    data class ShowDetails(
        val data: ProgramDetailOpenData
    ) : PlayerAction()

    data object HideEPGGrid : PlayerAction()

    data class SelectChannel(
        val data: SelectedChannel
    ) : PlayerAction()

    data class PlayAdBlock(
        val info: PlayableInfo,
        val showControls: Boolean,
        val program: ProgramUiModel
    ) : PlayerAction()

    data class PlayPreroll(
        val info: PlayableInfo?,
        val isMenuVisible: Boolean
    ) : PlayerAction()

    data class SetSilence(
        val cover: String?,
        val silence: SilenceState?
    ) : PlayerAction()

    /**
     * The random uuid default makes each replace request unequal to the previous one, as with
     * PlayStartOver.
     */
    data class ReplaceCatfishBanner(
        val uuid: UUID = UUID.randomUUID()
    ) : PlayerAction()

    data object RemoveCatfishBanner : PlayerAction()
    data object AddToFavorites : PlayerAction()
    data object RemoveFromFavorites : PlayerAction()
    data object NavigateBack : PlayerAction()
}
