package tv.live.switcher

import com.ixdezo.android.domain.model.asset.live.LiveChannel

/** Told the channel the switcher has just selected. */
fun interface ChannelSelectionListener {
    fun onChannelSelected(channel: LiveChannel)
}
