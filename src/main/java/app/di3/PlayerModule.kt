/*
 * Builds the main playback stack. A PlayerEngine joins a PlayerController, a StreamResolver, a
 * TrackSelectionHelper and a PlayerPluginRegistry, and the controller is built from the registry,
 * codec selector and data source provider. The primary and secondary methods have identical
 * bodies, so each gives a separate controller or engine. Passing the same registry and track
 * helper to both keeps them shared. Several methods return an interface type backed by a concrete
 * class. The speed provider must exist before the session store, and the subtitle helper before
 * the track helper.
 */
package app.di3

import android.content.Context
import com.ixdezo.tv.R
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager
import com.ixdezo.tv.player.settings.CurrentPlaybackPlugin
import com.ixdezo.tv.player.settings.SettingApplierPlugin
import com.ixdezo.tv.ui.live.control.LiveProgramState
import com.ixdezo.tv.ui.live.playback.TVPlaybackSessionStore
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.ProfileManager
import decreasespeed.DecreaseSpeedFirestoreRepository
import executor.RequestExecutor
import executor.SchedulerProvider
import live.LiveRepository
import playback.metadata.AnalyticsMetadataProvider
import playback.metadata.MetadataFactory
import playback.metadata.PlaybackMetadataFactory
import app.player.session.PlaybackSessionStore
import app.player.settings.repository.PlaybackSettingsRepository as CurrentPlaybackSettingsRepository
import playback.PlaybackSpeedProvider as DefaultPlaybackSpeedProvider
import sources.AnalyticsSource
import app.player2.HttpDataSourceFactoryProvider
import app.player2.PlayerConfigProvider
import app.player2.PlayerFactory
import app.playerconfig.RemotePlayerEngineConfigProvider
import app.playback.AppMediaCodecSelector
import app.playback.PlayerController
import app.playback.SubtitleTrackSelectorHelper
import app.playback.TrackSelectionHelper
import engine.PlayerEngine
import app.player.source.PlayableInfoMapper
import app.analytics.LastPlayOriginHolder
import app.playerplugin.PlayerPluginRegistry
import profile.ProfileRepository
import quality.QualityNameProvider
import com.ixdezo.config.firebase.RemoteConfigFacade
import resources.ResourceProvider
import app.playback.speed.DecreaseSpeedProvider
import stream.StreamResolver
import userdefaults.UserDefaultsStorage

class PlayerModule {

    fun providePlayerEngine(
        playerDelegate: PlayerController,
        streamResolver: StreamResolver,
        trackSelectorHelper: TrackSelectionHelper,
        pluginManager: PlayerPluginRegistry
    ): PlayerEngine {
        // The plugin registry passed here should be the same one given to the controller, so the
        // engine and the player see one set of plugins.
        return PlayerEngine(playerDelegate, streamResolver, trackSelectorHelper, pluginManager)
    }

    fun providePlayerDelegate(
        context: Context,
        mediaCodecSelector: AppMediaCodecSelector,
        dataSourceFactoryProvider: HttpDataSourceFactoryProvider,
        pluginManager: PlayerPluginRegistry
    ): PlayerController {
        return PlayerController(context, mediaCodecSelector, dataSourceFactoryProvider, pluginManager)
    }

    fun providePluginManagerWithConfig(): PlayerPluginRegistry {
        // The player configuration is read from PlayerFactory each time this runs, and a new
        // registry is built around it on every call.
        return PlayerPluginRegistry(PlayerFactory.getPlayerConfigProvider())
    }

    fun provideAudioFocusManager(context: Context): AudioFocusManager {
        return AudioFocusManager(
            context,
            object : AudioFocusManager.Listener {
                // Audio focus events are received and then ignored, so focus changes trigger no
                // action through this listener.
                override fun onAudioFocusEvent() = Unit
            }
        )
    }

    fun provideMetadataProvider(
        profileManager: ProfileManager,
        localStorage: LocalStorage,
        connectionManager: ConnectionManager,
        userDefaultsStorage: UserDefaultsStorage,
        remotePlayerEngineConfigProvider: RemotePlayerEngineConfigProvider
    ): AnalyticsSource {
        // The arguments go by position, with userDefaultsStorage first, unlike the parameter list.
        return AnalyticsMetadataProvider(
            userDefaultsStorage,
            profileManager,
            localStorage,
            connectionManager,
            remotePlayerEngineConfigProvider
        )
    }

    fun provideRemotePlayerEngineConfig(
        remoteConfig: RemoteConfigFacade
    ): RemotePlayerEngineConfigProvider {
        return RemotePlayerEngineConfigProvider(remoteConfig)
    }

    fun provideStaticHelper(): LastPlayOriginHolder {
        return LastPlayOriginHolder()
    }

    fun providePlaybackSessionStore(
        defaultPlaybackSpeedProvider: DefaultPlaybackSpeedProvider,
        currentPlaybackSettingsRepository: CurrentPlaybackSettingsRepository,
        resourcesProvider: ResourceProvider
    ): PlaybackSessionStore {
        // The TV store is returned behind the PlaybackSessionStore interface. Its speed provider
        // comes from provideDefaultPlaybackSpeedProvider, and both are combined with the saved
        // playback settings.
        return TVPlaybackSessionStore(
            defaultPlaybackSpeedProvider,
            currentPlaybackSettingsRepository,
            resourcesProvider
        )
    }

    fun provideSettingsRepository(
        settingsPreference: UserDefaultsStorage
    ): PlayableInfoMapper {
        // The returned object is a PlayableInfoMapper built on the user defaults storage, not a
        // settings repository.
        return PlayableInfoMapper(settingsPreference)
    }

    fun provideMediaSettingsStore(): MetadataFactory {
        return PlaybackMetadataFactory()
    }

    fun provideSubtitleTrackSelectorHelper(): SubtitleTrackSelectorHelper {
        return SubtitleTrackSelectorHelper()
    }

    fun provideTrackSelectorHelper(
        context: Context,
        subtitleTrackSelectorHelper: SubtitleTrackSelectorHelper
    ): TrackSelectionHelper {
        // Quality labels are read from resources when this runs, using the context's current
        // locale. They go in a fixed order: index 0 is high, 1 is medium and 2 is low.
        // QualityNameProvider also keeps the context.
        return TrackSelectionHelper(
            QualityNameProvider(
                arrayOf(
                    context.getString(R.string.quality_high),
                    context.getString(R.string.quality_medium),
                    context.getString(R.string.quality_low)
                ),
                context
            ),
            subtitleTrackSelectorHelper
        )
    }

    fun provideStreamResolver(requestExecutor: RequestExecutor): StreamResolver {
        return StreamResolver(requestExecutor)
    }

    fun provideMediaCodecSelector(): AppMediaCodecSelector {
        return AppMediaCodecSelector()
    }

    fun provideDefaultPlaybackSpeedProvider(
        profileRepository: ProfileRepository,
        decreaseSpeedRepository: DecreaseSpeedFirestoreRepository,
        remoteConfig: RemoteConfigFacade
    ): DefaultPlaybackSpeedProvider {
        // The decrease-speed implementation stands behind the DefaultPlaybackSpeedProvider alias.
        // It combines the profile data, the decrease-speed repository and remote config.
        return DecreaseSpeedProvider(
            profileRepository,
            decreaseSpeedRepository,
            remoteConfig
        )
    }

    fun provideLiveControl(): LiveProgramState {
        return LiveProgramState()
    }

    fun providePlayerDelegateSecondary(
        context: Context,
        mediaCodecSelector: AppMediaCodecSelector,
        dataSourceFactoryProvider: HttpDataSourceFactoryProvider,
        pluginManager: PlayerPluginRegistry
    ): PlayerController {
        // The body is the same as providePlayerDelegate, but each call builds a new
        // PlayerController, so the secondary controller is a separate object from the primary one.
        return PlayerController(context, mediaCodecSelector, dataSourceFactoryProvider, pluginManager)
    }

    fun providePlayerEngineSecondary(
        playerDelegate: PlayerController,
        streamResolver: StreamResolver,
        trackSelectorHelper: TrackSelectionHelper,
        pluginManager: PlayerPluginRegistry
    ): PlayerEngine {
        // A second engine is built the same way as the primary one. It is independent unless the
        // caller passes in instances shared with the primary engine.
        return PlayerEngine(playerDelegate, streamResolver, trackSelectorHelper, pluginManager)
    }
}
