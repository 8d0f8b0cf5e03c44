/*
 * Holder for a live channel banner that keeps two optional callbacks set from outside. Its unbind
 * nulls them and then runs the base unbind, which also clears the listeners on the item view.
 */
package app.live.holder

import databinding.ItemAreaBannerBinding as ChannelBinding
import app.focus.callback.AreaBannerCallback
import app.focus.callback.FocusCallback as ChannelCallback

class LiveChannelHolder(
    binding: ChannelBinding
) : BaseLiveHolder(binding, binding.root) {

    var bannerCallback: AreaBannerCallback? = null
    var focusCallback: ChannelCallback? = null

    override fun unbind() {
        bannerCallback = null
        focusCallback = null

        (owner as? ChannelBinding)?.bannerButtonAccept?.setOnClickListener(null)
        (owner as? ChannelBinding)?.bannerButtonClose?.setOnClickListener(null)

        // Runs last, after this holder's own references are released.
        super.unbind()
    }
}
