package player.info.panel

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import player.overlay.PlayerInfoListener
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

/**
 * A message panel shown over the player (an unavailable channel, no products): inflated into the
 * overlay's container, bound to its message, and cleared of its listener and keys when released.
 */
interface PlayerInfoPanel {
    var viewBinding: ViewBinding

    fun inflate(context: Context, viewStubContainer: ViewGroup): PlayerInfoPanel

    fun bind()

    fun setListener(listener: PlayerInfoListener?)

    fun setHotKeyInterceptor(hotKeyInterceptor: HotKeyInterceptor?)

    fun clear()

    fun binding(): ViewBinding = viewBinding

    fun release() = clear()
}
