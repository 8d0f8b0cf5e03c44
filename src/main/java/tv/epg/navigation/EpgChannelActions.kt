/*
 * Routes channel-list events from an adapter to two collaborators. EPG-wide actions go to whatever
 * EpgFragmentCallbacks the supplied lambda returns at call time: hiding programs, clearing program
 * focus, previewing a channel and selecting one. Opening details, opening the player and reporting
 * selection go to the ChannelFragmentDelegate. Only ChannelPreview items reach the delegate, and
 * other ChannelBasePreview kinds are ignored there.
 */
package tv.epg.navigation

import app.epg.EpgFragmentCallbacks
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ChannelBasePreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ChannelBasePreview.ChannelPreview

class EpgChannelActions(
    private val epgNavigationDelegate: () -> EpgFragmentCallbacks?,
    private val channelFragmentDelegate: ChannelFragmentDelegate
) : ChannelAdapterAction {

    companion object {

        class Factory {

            fun create(
                navigation: () -> EpgFragmentCallbacks?,
                channelFragmentDelegate: ChannelFragmentDelegate
            ): ChannelAdapterAction = EpgChannelActions(navigation, channelFragmentDelegate)
        }
    }

    override fun onBackPressed() {
        epgNavigationDelegate()?.hidePrograms()
    }

    fun openChannelDetails(channelPreview: ChannelPreview) {
        channelFragmentDelegate.openChannelDetails(channelPreview)
    }

    /**
     * Returns true only for a ChannelPreview: favorites open the player and all others open
     * channel details. Any other preview type returns false without acting.
     */
    override fun onChannelClick(channelBasePreview: ChannelBasePreview): Boolean {
        when (channelBasePreview) {
            is ChannelPreview -> when {
                channelBasePreview.isFavorite -> openPlayer(channelBasePreview)

                channelBasePreview.isFavorite.not() -> openChannelDetails(channelBasePreview)
            }

            else -> return false
        }

        return true
    }

    fun openPlayer(channelPreview: ChannelPreview) {
        channelFragmentDelegate.openPlayer(channelPreview)
    }

    override fun onChannelSelected(channelBasePreview: ChannelBasePreview) {
        if (channelBasePreview is ChannelPreview) {
            channelFragmentDelegate.onChannelSelected(channelBasePreview)
        }
    }

    override fun onRefresh() {
        epgNavigationDelegate()?.clearProgramFocus()
    }

    override fun showChannelInfo(channelData: ChannelPreview) {
        epgNavigationDelegate()?.showChannelPreview(channelData)
    }

    override fun onItemFocus(itemData: ChannelBasePreview) {
        epgNavigationDelegate()?.selectChannel(itemData)
    }
}
