/*
 * Shared base for player info panels, holding the inflated binding and releasing callbacks.
 */
package player.info.view

import androidx.viewbinding.ViewBinding
import kotlin.properties.Delegates
import message.MessageState
import player.info.panel.PlayerInfoPanel

abstract class PlayerInfoViewBase(
    private val playerInfoViewItem: MessageState
) : PlayerInfoPanel {

    override var viewBinding: ViewBinding by Delegates.notNull()

    /**
     * Nulls both callbacks through the subclass setters.
     */
    override fun clear() {
        setHotKeyInterceptor(null)
        setListener(null)
    }
}
