package tv.oneplusone.player.core.helpers.audiofocus

import android.content.Context

/** The player's audio focus holder: built from a context and a listener told of focus events. */
class AudioFocusManager(private val context: Context, private val listener: Listener) {
    interface Listener {
        fun onAudioFocusEvent()
    }
}
