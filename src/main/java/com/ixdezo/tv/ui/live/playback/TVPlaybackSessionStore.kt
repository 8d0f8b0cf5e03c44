/*
 * Keeps per-session playback state: content, session and asset ids, playback speed and preferred
 * audio track. changeContent switches content and calls reset, which takes the content's default
 * speed, clears the audio track and writes the normal speed option into the playback settings on
 * an IO coroutine. resolvePlaybackSpeed then chooses the speed to use, from the session speed and
 * the content's default.
 */
package com.ixdezo.tv.ui.live.playback

import com.ixdezo.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import resources.ResourceProvider
import app.player.session.PlaybackSessionStore
import app.player.settings.repository.PlaybackSettingsRepository
import playback.PlaybackSpeedProvider as DefaultPlaybackSpeedProvider
import playable.PlaybackSpeedOption
import tv.oneplusone.player.core.playbackSpeed.PlaybackSpeedConfigurator

class TVPlaybackSessionStore(
    private val defaultPlaybackSpeedProvider: DefaultPlaybackSpeedProvider,
    private val currentPlaybackSettingsRepository: PlaybackSettingsRepository,
    private val resourcesProvider: ResourceProvider
) : PlaybackSessionStore {

    /**
     * SupervisorJob stops one failed settings update from cancelling updates launched later.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    private var currentContentId = ""
    override var sessionId = ""
    override var assetId = ""
    /**
     * Returns the stored speed as last set by reset or resolvePlaybackSpeed, without resolving it
     * again.
     */
    override val speed: Float get() = playbackSpeed
    private val playbackSpeedConfigurator = PlaybackSpeedConfigurator()

    private var playbackSpeed = defaultPlaybackSpeedProvider.getChannelSpeed(currentContentId)
    private var preferredAudioTrack: String? = null
    private var autoApplySpeed: Boolean = true

    private fun reset(id: String) {
        playbackSpeed = defaultPlaybackSpeedProvider.getChannelSpeed(id)

        // The settings get the normal speed's option; the player turns a normal speed into the
        // session's speed for the content (SettingSpeedManager), so a lowered channel speed holds.
        scope.launch(Dispatchers.IO) {
            // This runs off the caller's thread, so the settings may change after changeContent
            // has returned.
            val (name, contentId) = playbackSpeedConfigurator
                .getCurrentDefaultPlaybackSpeedValue(
                    resourcesProvider.getStringOrEmpty(R.string.playback_speed_normal)
                )
            currentPlaybackSettingsRepository.update {
                it.copy(
                    playbackSpeed = PlaybackSpeedOption(
                        contentId,
                        name
                    )
                )
            }
        }

        // New content starts with no preferred audio track.
        preferredAudioTrack = null
    }

    override fun resolvePlaybackSpeed(): Float {
        return if (autoApplySpeed) {
            // A non-normal default speed of the content replaces the current speed
            val defaultSpeed = defaultPlaybackSpeedProvider.getChannelSpeed(currentContentId)
            // A normal default keeps the current session speed, while any other default, say 1.5,
            // overwrites it and is stored.
            playbackSpeed = playbackSpeed.takeIf {
                defaultSpeed == PlaybackSpeedConfigurator.SpeedValue.NORMAL.value
            } ?: defaultSpeed
            playbackSpeed
        } else {
            // This is not stored, so the session speed survives until auto-apply is turned back
            // on.
            defaultPlaybackSpeedProvider.getChannelSpeed(currentContentId)
        }
    }

    override fun changeContent(id: String) {
        // The same id is skipped unless it is one of the provider's channel ids; those reset on
        // every call.
        if (currentContentId == id && id !in defaultPlaybackSpeedProvider.getChannelIds()) return

        currentContentId = id
        reset(id)
    }

    override fun setPreferredAudioTrack(audioTrack: String?) {
        Logger.debug("setPreferredAudioTrack: $audioTrack")
        preferredAudioTrack = audioTrack
    }

    override fun setAutoApplySpeed(enabled: Boolean) {
        autoApplySpeed = enabled
    }

    override fun getPreferredAudioTrack(): String? {
        Logger.debug("getPreferredAudioTrack: $preferredAudioTrack")
        return preferredAudioTrack
    }
}
