/*
 * When enabled, appends PlaybackOption to the playable info's existing options and wraps them in a
 * new PlaybackConfig; otherwise the info passes through unchanged.
 */
package com.ixdezo.tv.ui.live.playback

import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.android.domain.model.play.config.PlaybackConfig
import playbackoptions.PlaybackOption

class PlaybackOptionsFilter(private val filterOptions: Boolean) : PlayableInfoModifier {

    override fun modify(playableInfo: PlayableInfo): PlayableInfo {
        return if (filterOptions) {
            val updatedOptions = playableInfo.playbackConfig.options + PlaybackOption
            val updatedConfig = PlaybackConfig(updatedOptions)
            playableInfo.copy(playbackConfig = updatedConfig)
        } else {
            playableInfo
        }
    }
}
