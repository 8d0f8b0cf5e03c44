/*
 * Classifies key presses for analytics. computeState maps button clicks on media-transport, page
 * and channel keys to ChannelKey(true), other buttons to ChannelKey(false), and non-button events
 * to Other(false); isChannelOrMediaKey reads that result back through consumeState.
 */
package tv.analytics.keys

import analytics.AnalyticsEvent
import analytics.AnalyticsState
import android.view.KeyEvent
import com.ixdezo.tv.analytics.AnalyticsStateHolder

class RemoteKeyTracker : AnalyticsStateHolder() {

    override fun computeState(analyticsButtonClickEvent: AnalyticsEvent): AnalyticsState {
        return if (analyticsButtonClickEvent is AnalyticsEvent.ButtonClick) {
            when (analyticsButtonClickEvent.keyEvent.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_PAGE_UP,
                KeyEvent.KEYCODE_PAGE_DOWN,
                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_CHANNEL_UP,
                KeyEvent.KEYCODE_CHANNEL_DOWN -> AnalyticsState.ChannelKey(true)

                else -> AnalyticsState.ChannelKey(false)
            }
        } else {
            AnalyticsState.Other(false)
        }
    }

    fun isChannelOrMediaKey(): Boolean {
        // Any state other than a ChannelKey, including null, yields false.
        return (consumeState() as? AnalyticsState.ChannelKey)?.isKey == true
    }
}
