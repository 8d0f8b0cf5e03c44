package infopanel

import message.PlayActionItem
import player.info.panel.PlayerInfoPanel

/** Makes the panel for the play-action messages it takes. */
interface PlayerInfoPanelFactory {
    fun matches(item: PlayActionItem): Boolean

    fun create(item: PlayActionItem): PlayerInfoPanel?
}
