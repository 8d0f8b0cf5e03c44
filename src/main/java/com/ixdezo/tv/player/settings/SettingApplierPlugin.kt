/*
 * Applies stored player settings to each newly prepared media item. Attach creates a fresh scope,
 * a PlayerSettingApplier and a Ready subscription. A new media source arms a flag, and the next
 * Ready starts collecting the settings flow, applying each update on the main thread and pushing
 * its playable info into the engine. An audio selector given before attach is held until an
 * applier exists. Release clears subscriptions, drops the engine and applier and cancels the
 * scope.
 */
package com.ixdezo.tv.player.settings

import engine.PlayerEngine
import events.PlayerEvent
import audio.AudioTrackSelector
import app.player.settings.interactor.PlayerSettingsInteractor
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import model.PlaybackInfoUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.playerplugin.NamedPlayerPlugin
import app.playback.TrackSelectionHelper
import tv.oneplusone.player.core.refactor.plugin.PluginType
import app.player.settings.speed.SettingSpeedManager
import setting.SelectableSetting
import java.lang.ref.WeakReference

/**
 * Плагін для застосування налаштувань програвання
 */
class SettingApplierPlugin(
    private val settingsInteractor: PlayerSettingsInteractor,
    private val trackSelectorHelper: TrackSelectionHelper,
    private val settingSpeedManager: SettingSpeedManager,
) : NamedPlayerPlugin {

    override val name: String = "SettingApplierPlugin"
    private val pluginType: PluginType = PluginType.SETTING
    override val priority: Int = 0
    override val isEnabled: Boolean = true

    private var scope: CoroutineScope? = null

    private fun resetScope() {
        scope = CoroutineScope(SupervisorJob())
    }

    /**
     * Held weakly so the plugin does not keep a released engine reachable; once the engine is
     * gone, updates skip the playable info step.
     */
    private var playerEngineRef: WeakReference<PlayerEngine>? = null
    private var playerSettingApplier: PlayerSettingApplier? = null
    private var pendingAudioTrackSelector: AudioTrackSelector? = null
    /**
     * Set by each new media source and cleared by the next Ready, so only the first Ready after a
     * media source starts a collection.
     */
    private var settingsPending: Boolean = false
    private var settingsJob: Job? = null

    override fun onPlayerAttached(exoPlayer: ExoPlayer, playerEngine: PlayerEngine) {
        super.onPlayerAttached(exoPlayer, playerEngine)

        resetScope()

        playerEngineRef = WeakReference(playerEngine)
        playerSettingApplier = PlayerSettingApplier(playerEngine, trackSelectorHelper)
        pendingAudioTrackSelector?.also {
            playerSettingApplier?.setAudioTrackSelector(it)
            pendingAudioTrackSelector = null
        }

        playerEngine.eventDispatcher.subscribe(PlayerEvent.Ready::class, this::onEvent)
    }

    override fun onMediaSourceCreated(playerEngine: PlayerEngine, mediaSource: MediaSource) {
        super.onMediaSourceCreated(playerEngine, mediaSource)

        settingsPending = true
    }

    override fun onPlayerReleased(playerEngine: PlayerEngine) {
        super.onPlayerReleased(playerEngine)

        playerEngineRef?.get()?.apply {
            eventDispatcher.clear()
        }
        playerEngineRef?.clear()
        playerEngineRef = null
        playerSettingApplier = null
        scope?.cancel()
    }

    override fun onEvent(event: PlayerEvent) {
        super.onEvent(event)

        when (event) {
            is PlayerEvent.Ready -> {
                // Only an armed Ready replaces the collection. Media source created, then Ready,
                // starts job A; a later Ready leaves A running; a new media source followed by
                // Ready cancels A and starts B.
                if (settingsPending) settingsJob?.cancel()
                if (settingsPending)
                    // The scope has no dispatcher, so collection runs on Dispatchers.Default. Each
                    // update is applied in a main-thread child of this job, which cancelling the
                    // job also cancels.
                    settingsJob = scope?.launch {
                        settingsInteractor.getSelectableSettingsFlow()
                            .collect { update ->
                                launch(Dispatchers.Main) {
                                    update.applySettings()
                                    update.playableInfo?.let { playableInfo ->
                                        playerEngineRef?.get()?.updatePlayableInfo(playableInfo)
                                    }
                                }
                            }
                    }
                settingsPending = false
            }

            else -> {}
        }
    }

    fun PlaybackInfoUpdate.applySettings() {
        settings.forEach { setting ->
            val s = if (setting is SelectableSetting.Speed) {
                // Speed values pass through resolveSpeed before they reach the applier, and other
                // settings pass unchanged; after release the null applier skips them all.
                setting.copy(speed = settingSpeedManager.resolveSpeed(setting.speed))
            } else {
                setting
            }

            playerSettingApplier?.onSelected(s)
        }
    }

    /**
     * Before attach or after release, the selector is parked in pendingAudioTrackSelector; once an
     * applier exists, the applier gets it directly.
     */
    fun attachAudioTrackSelector(selector: AudioTrackSelector?) {
        playerSettingApplier?.let {
            it.setAudioTrackSelector(selector)
        } ?: run {
            pendingAudioTrackSelector = selector
        }
    }
}
