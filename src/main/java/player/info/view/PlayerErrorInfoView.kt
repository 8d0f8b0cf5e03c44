/*
 * Shows a products-not-found message in the player info area, with a title, a description and an
 * optional background image. inflate must be called before bind, because bind reads the not-null
 * viewBinding and casts it to the player error binding.
 */
package player.info.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PlayerErrorInfoBinding
import com.bumptech.glide.Glide
import message.MessageState
import ui.extensions.setTextValue
import player.info.panel.PlayerInfoPanel
import player.overlay.PlayerInfoListener
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromUrl

class PlayerErrorInfoView(
    playerInfoViewItem: MessageState.ProductsNotFound,
    private var hotKeyInterceptor: HotKeyInterceptor? = null,
    private var listener: PlayerInfoListener? = null,
) : PlayerInfoViewBase(playerInfoViewItem) {

    val playerErrorInfoItem: MessageState.ProductsNotFound = playerInfoViewItem

    override fun inflate(context: Context, viewStubContainer: ViewGroup): PlayerInfoPanel {
        // Inflated detached from the container, which is used only for layout params.
        viewBinding = PlayerErrorInfoBinding.inflate(
            LayoutInflater.from(context),
            viewStubContainer, false
        )
        return this
    }

    override fun setListener(listener: PlayerInfoListener?) {
        this.listener = listener
    }

    override fun setHotKeyInterceptor(hotKeyInterceptor: HotKeyInterceptor?) {
        this.hotKeyInterceptor = hotKeyInterceptor
    }

    override fun bind() {
        with(viewBinding as PlayerErrorInfoBinding) {
            playerErrorInfoTitle.setTextValue(playerErrorInfoItem.text)
            playerErrorInfoDescription.setTextValue(playerErrorInfoItem.description)
            // Only when a string resource id is present: it is resolved to a URL string and Glide
            // loads it as the root view's background; otherwise the background is left as it is.
            playerErrorInfoItem.bgImageUrlStringRes?.let { res ->
                Glide.with(root.context).setBackgroundFromUrl(root, root.context.getString(res))
            }
        }
    }
}
