package app.live.holder

import app.ui.binding.ChannelBinding
import callback.AreaBannerCallback
import callback.ChannelCallback

class LiveChannelHolder(
    binding: ChannelBinding
) : BaseLiveHolder(binding, binding.root) {

    /**
     * Callbacks are assigned from outside and reset on unbind.
     */
    var programHolder: AreaBannerCallback? = null
    var channelHolder: ChannelCallback? = null

    /**
     * Drops the callbacks and button listeners first, then the base clears the root view's
     * listeners.
     */
    override fun unbind() {
        programHolder = null
        channelHolder = null

        (binding as ChannelBinding?)?.progressButton?.setOnClickListener(null)
        (binding as ChannelBinding?)?.playButton?.setOnClickListener(null)

        super.unbind()
    }
}
