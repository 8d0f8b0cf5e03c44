/*
 * Turns a chosen player setting into the matching change on the player engine: playback speed,
 * video quality, audio track or subtitle track. Nothing happens until the engine has playable
 * info, and the engine state is synced before each setting is applied. Audio goes through an
 * optional selector supplied from outside, while video and subtitles go through the track
 * selection helper and the engine's track selector. Choosing a subtitle also stores its id in the
 * engine's playable info.
 */
package com.ixdezo.tv.player.settings

import engine.PlayerEngine
import audio.AudioTrackSelector
import logging.Logger
import app.playback.TrackSelectionHelper
import tv.oneplusone.player.core.listener.SettingsActionListener
import model.QualityType
import setting.SelectableSetting

class PlayerSettingApplier(
    private val playerEngine: PlayerEngine,
    private val trackSelectorHelper: TrackSelectionHelper
) : SettingsActionListener {

    /**
     * Stays null until setAudioTrackSelector is called; while it is null, audio selections are
     * only logged.
     */
    private var audioTrackSelector: AudioTrackSelector? = null

    fun setAudioTrackSelector(selector: AudioTrackSelector?) {
        audioTrackSelector = selector
    }

    override fun onSelected(selectableSetting: SelectableSetting) {
        if (playerEngine.playableInfo != null) {
            // Runs for every setting type, including the log-only else branch, before any change
            // is made.
            playerEngine.syncState()
            when (selectableSetting) {
                is SelectableSetting.Speed -> {
                    Logger.log("onSelected() : $selectableSetting -> ${selectableSetting.speed}")
                    // A Speed setting with an empty key is logged but leaves the speed unchanged.
                    if (selectableSetting.key != "") {
                        playerEngine.player?.setPlaybackSpeed(selectableSetting.speed)
                    }
                }

                is SelectableSetting.Quality -> {
                    Logger.log("onSelected() : $selectableSetting -> ${selectableSetting.key}")
                    // index is null when the quality type is not QualityType.Track, and that case goes
                    // on to select a resolution. Only -1 disables video.
                    val index = (selectableSetting.qualityType as? QualityType.Track)?.index
                    if (index == -1) {
                        trackSelectorHelper.disableVideo(playerEngine.trackSelector)
                    } else {
                        // This call receives the setting's own index, not the Track index. So a
                        // Track index of 2 and a non-Track quality both reach it with
                        // selectableSetting.index.
                        trackSelectorHelper.selectVideoResolution(
                            selectableSetting.index,
                            playerEngine.trackSelector
                        )
                    }
                }

                is SelectableSetting.Audio -> {
                    val key = selectableSetting.key
                    val active = (audioTrackSelector != null)
                    Logger.log("onSelected() : $selectableSetting -> $key active=$active")
                    audioTrackSelector?.selectTrack(key, playerEngine.exoPlayer)
                }

                is SelectableSetting.Subtitle -> {
                    Logger.log("onSelected() : $selectableSetting -> ${selectableSetting.label}")
                    playerEngine.playableInfo?.let { info ->
                        if (selectableSetting.key == "") {
                            trackSelectorHelper.disableSubtitles(playerEngine.trackSelector)
                        } else {
                            // The key is matched by id against the entries that getAudioTrackInfo
                            // returns for the current mapped track info; a key with no match
                            // changes nothing.
                            val subtitle = trackSelectorHelper.getAudioTrackInfo(
                                playerEngine.trackSelector.currentMappedTrackInfo
                            ).find { it.id == selectableSetting.key }

                            if (subtitle != null && subtitle.id != "") {
                                // The subtitle id is written into the playback config before the
                                // track is selected, so the choice is kept in the engine's
                                // playable info as well as in the track selector.
                                val updated = info.copy(
                                    playbackConfig = info.playbackConfig.copy(subtitleId = subtitle.id)
                                )
                                playerEngine.updatePlayableInfo(updated)
                                Logger.log("applySubtitles() : $subtitle -> ${subtitle.id}")
                                trackSelectorHelper.selectSubtitle(
                                    subtitle.id,
                                    playerEngine.trackSelector
                                )
                            }
                        }
                    }
                }

                else -> {
                    Logger.log(
                        "onSelected() : $selectableSetting -> ${selectableSetting.javaClass.simpleName}"
                    )
                }
            }
        }
    }
}
