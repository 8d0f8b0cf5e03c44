/*
 * Turns a play-action item into the player info panel that shows it, and lets a caller first check
 * through matches whether this factory handles the item.
 */
package panelfactories

import infopanel.PlayerInfoPanelFactory
import message.MessageState
import message.PlayActionItem
import player.info.panel.PlayerInfoPanel
import player.info.view.ErrorInfoView
import player.info.view.PlayerErrorInfoView

/** The panels of the two messages the play-action mapper yields: unavailable channel, no products. */
class DefaultPanelFactory : PlayerInfoPanelFactory {
    /**
     * Kept in step with create, so it is true only for the two message kinds that create builds a
     * panel for.
     */
    override fun matches(item: PlayActionItem): Boolean =
        item is MessageState.ChannelUnavailable || item is MessageState.ProductsNotFound

    /**
     * A channel that is unavailable gets an ErrorInfoView and missing products get a
     * PlayerErrorInfoView; any other item yields null.
     */
    override fun create(item: PlayActionItem): PlayerInfoPanel? = when (item) {
        is MessageState.ChannelUnavailable -> ErrorInfoView(item)
        is MessageState.ProductsNotFound -> PlayerErrorInfoView(item)
        else -> null
    }
}
