package com.ixdezo.tv.ui.vod.control

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.commonWildfire.dto.assets.TvEpisode
import com.ixdezo.tv.R
import databinding.LayoutVodNextEpisodeBinding
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

/**
 * Drives the VOD player's next-episode panel: shows it with the episode to come, plays it from its
 * button (or Enter), hides it on Back; keys it does not take go to the screen's hot keys.
 */
class NextEpisodeViewDelegate {

    /** The panel starts hidden; its button hides it and plays the next episode. */
    fun setup(view: LayoutVodNextEpisodeBinding, onHide: () -> Unit, onPlayNext: () -> Unit, owner: LifecycleOwner) {
        view.root.visibility = View.GONE
        view.nextEpisodeButton.setOnClickListener {
            hide(view, onHide)
            onPlayNext()
        }
    }

    /** Shows the panel with its button focused; the button now skips to the next episode. */
    fun show(view: LayoutVodNextEpisodeBinding, onVisibilityChange: () -> Unit, onSkip: () -> Unit) {
        view.nextEpisodeButton.setOnClickListener { onSkip() }
        view.root.visibility = View.VISIBLE
        view.nextEpisodeButton.requestFocus()
        onVisibilityChange()
    }

    fun showEpisode(episode: TvEpisode, context: Context, view: LayoutVodNextEpisodeBinding) {
        view.nextEpisodeTitle.text =
            context.getString(R.string.episode_number_with_season, episode.seasonNumber, episode.episodeNumber, "")
        view.nextEpisodeName.text = episode.name
    }

    /** Hides a shown panel; [onHidden] runs either way. */
    fun hide(view: LayoutVodNextEpisodeBinding, onHidden: () -> Unit) {
        view.root.visibility = View.GONE
        onHidden()
    }

    /** Back hides the shown panel, Enter presses its button; anything else goes to [keyInterceptor]. */
    fun handleKey(event: KeyEvent, onBack: () -> Unit, keyInterceptor: HotKeyInterceptor, view: LayoutVodNextEpisodeBinding): Boolean {
        if (view.root.visibility != View.VISIBLE) return keyInterceptor.onKeyEvent(event)
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                hide(view, onBack)
                true
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> view.nextEpisodeButton.performClick()
            else -> keyInterceptor.onKeyEvent(event)
        }
    }
}
