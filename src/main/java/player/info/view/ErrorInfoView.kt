/*
 * Shows a channel-unavailable message in the player info area using the guideline layout. inflate
 * must run before bind, since bind reads viewBinding, which throws until inflate sets it, and
 * casts it to the guideline binding.
 */
package player.info.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GuidelineLayoutBinding
import message.MessageState
import ui.extensions.setTextValue
import player.info.panel.PlayerInfoPanel
import player.overlay.PlayerInfoListener
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

class ErrorInfoView(
    playerInfoViewItem: MessageState.ChannelUnavailable,
    private var hotKeyInterceptor: HotKeyInterceptor? = null,
    private var listener: PlayerInfoListener? = null,
) : PlayerInfoViewBase(playerInfoViewItem) {

    val errorInfoItem: MessageState.ChannelUnavailable = playerInfoViewItem

    override fun inflate(context: Context, viewStubContainer: ViewGroup): PlayerInfoPanel {
        // With attachToParent false, the container only supplies layout params and the root is not
        // added to it.
        viewBinding = GuidelineLayoutBinding.inflate(
            LayoutInflater.from(context),
            viewStubContainer, false
        )
        return this
    }

    /**
     * Stored here; clear in the base class sets it back to null.
     */
    override fun setListener(listener: PlayerInfoListener?) {
        this.listener = listener
    }

    override fun setHotKeyInterceptor(hotKeyInterceptor: HotKeyInterceptor?) {
        this.hotKeyInterceptor = hotKeyInterceptor
    }

    override fun bind() {
        with(viewBinding as GuidelineLayoutBinding) {
            topText.setTextValue(errorInfoItem.text)
            bottomText.setTextValue(errorInfoItem.description)
        }
    }

}
