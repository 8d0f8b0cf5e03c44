package app.di3

import android.content.Context
import audiofocus.AudioFocusManager
import com.ixdezo.tv.player.settings.CurrentPlaybackPlugin
import com.ixdezo.tv.player.settings.SettingApplierPlugin
import com.ixdezo.tv.ui.live.control.LiveProgramState
import com.ixdezo.tv.ui.live.playback.TVPlaybackSessionStore
import com.ixdezo.tv.usecase.AssetDetailsUseCase
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.ProfileManager
import decreasespeed.DecreaseSpeedFirestoreRepository
import engineconfig.RemoteConfigPlayerEngineConfigProvider
import executor.RequestExecutor
import executor.SchedulerProvider
import keepalive.KeepAliveStrategy
import keepalive.StreamAliveKeeper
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
import playercore.AppMediaCodecSelector
import app.playback.PlayerController
import app.playback.SubtitleTrackSelectorHelper
import app.playback.TrackSelectionHelper
import playerengine.PlayerEngine
import app.player.source.PlayableInfoMapper
import app.analytics.LastPlayOriginHolder
import app.playerplugin.PlayerPluginRegistry
import profile.ProfileRepository
import quality.QualityNameProvider
import com.ixdezo.config.firebase.RemoteConfigFacade
import resources.ResourceProvider
import app.playback.speed.DecreaseSpeedProvider
import streams.StreamResolver
import tv.oneplusone.player.analytics.PlayerAnalyticsManager
import tv.oneplusone.player.analytics.PlayerAnalyticsPlugin
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusPlugin
import tv.oneplusone.player.keepalive.KeepAlivePlugin
import userdefaults.UserDefaultsStorage
import app.player.plugin.VirtualAudioTrackPlugin

/**
 * Factory methods for the player stack. Each call builds a new instance; nothing here caches, so
 * any sharing depends on how the caller scopes these results.
 */
class PlayerModule {

    fun providePlayerEngine(
        playerDelegate: PlayerController,
        streamResolver: StreamResolver,
        trackSelectorHelper: TrackSelectionHelper,
        pluginManager: PlayerPluginRegistry
    ): PlayerEngine {
        // The registry is passed on unchanged. The engine and its PlayerController see the same
        // plugins only when both get the same registry instance.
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

    fun providePluginManager(
        playerConfigProvider: PlayerConfigProvider,
        playerAnalyticsPlugin: PlayerAnalyticsPlugin,
        audioFocusPlugin: AudioFocusPlugin,
        keepAlivePlugin: KeepAlivePlugin,
        currentPlaybackPlugin: CurrentPlaybackPlugin,
        settingApplierPlugin: SettingApplierPlugin
    ): PlayerPluginRegistry {
        // Plugins are added in this fixed order on a registry built around the injected config
        // provider. Reordering these calls changes the order they are registered.
        return PlayerPluginRegistry(playerConfigProvider).apply {
            registerPlugin(playerAnalyticsPlugin)
            registerPlugin(audioFocusPlugin)
            registerPlugin(keepAlivePlugin)
            registerPlugin(currentPlaybackPlugin)
            registerPlugin(settingApplierPlugin)
        }
    }

    /**
     * Reads the config provider from the static PlayerFactory member instead of taking it as a
     * parameter. No plugins are registered, so this registry starts empty.
     */
    fun providePluginManagerWithConfig(): PlayerPluginRegistry {
        return PlayerPluginRegistry(PlayerFactory.playerConfigProvider)
    }

    fun provideAudioFocusPlugin(audioFocus: AudioFocusManager): AudioFocusPlugin {
        return AudioFocusPlugin(audioFocus)
    }

    fun provideAudioFocusManager(context: Context): AudioFocusManager {
        return AudioFocusManager(
            context,
            object : AudioFocusManager.Listener {
                // Focus events are ignored by this listener, so reacting to focus changes is left
                // to whatever else observes the manager.
                override fun onAudioFocusEvent() = Unit
            }
        )
    }

    fun providePlayerAnalyticsManager(
        context: Context,
        metadataProvider: AnalyticsSource,
        remoteConfig: RemoteConfigFacade
    ): PlayerAnalyticsManager {
        // Session logging is switched off right after construction, so every manager from this
        // method starts with it disabled.
        return PlayerAnalyticsManager(context, metadataProvider, remoteConfig).apply {
            enableSessionLogging(false)
        }
    }

    fun provideMetadataProvider(
        profileManager: ProfileManager,
        localStorage: LocalStorage,
        connectionManager: ConnectionManager,
        userDefaultsStorage: UserDefaultsStorage,
        remotePlayerEngineConfigProvider: RemotePlayerEngineConfigProvider
    ): AnalyticsSource {
        // The constructor takes userDefaultsStorage first, which differs from this method's
        // parameter order.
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
        return RemoteConfigPlayerEngineConfigProvider(remoteConfig)
    }

    fun provideKeepAlivePlugin(keepAliveStrategy: KeepAliveStrategy): KeepAlivePlugin {
        return KeepAlivePlugin(keepAliveStrategy)
    }

    fun providePlayerAnalyticsPlugin(
        playerAnalyticsManager: PlayerAnalyticsManager,
        playerAnalyticsMetadataProvider: AnalyticsSource
    ): PlayerAnalyticsPlugin {
        return PlayerAnalyticsPlugin(playerAnalyticsManager, playerAnalyticsMetadataProvider)
    }

    fun provideStaticHelper(): LastPlayOriginHolder {
        return LastPlayOriginHolder()
    }

    fun provideVodPlaybackHelper(
        getVodDetailUseCase: AssetDetailsUseCase,
        playbackSessionStore: PlaybackSessionStore,
        liveRepository: LiveRepository,
        remoteConfigFacade: RemoteConfigFacade
    ): VirtualAudioTrackPlugin =
        VirtualAudioTrackPlugin(
            getVodDetailUseCase,
            playbackSessionStore,
            liveRepository,
            remoteConfigFacade
        )

    fun providePlaybackSessionStore(
        defaultPlaybackSpeedProvider: DefaultPlaybackSpeedProvider,
        currentPlaybackSettingsRepository: CurrentPlaybackSettingsRepository,
        resourcesProvider: ResourceProvider
    ): PlaybackSessionStore {
        return TVPlaybackSessionStore(
            defaultPlaybackSpeedProvider,
            currentPlaybackSettingsRepository,
            resourcesProvider
        )
    }

    fun provideStreamAliveKeeper(
        executor: RequestExecutor,
        schedulerProvider: SchedulerProvider
    ): StreamAliveKeeper {
        return StreamAliveKeeper(executor, schedulerProvider)
    }

    /**
     * Keep-alive chain: StreamAliveKeeper feeds KeepAliveStrategy, which feeds KeepAlivePlugin.
     */
    fun provideKeepAliveStrategy(ksStreamAliveKeeper: StreamAliveKeeper): KeepAliveStrategy {
        return KeepAliveStrategy(ksStreamAliveKeeper)
    }

    fun provideSettingsRepository(
        settingsPreference: UserDefaultsStorage
    ): PlayableInfoMapper {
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
        // The three strings are resolved once, here, using the context's configuration at that
        // moment. This instance keeps those values, and QualityNameProvider receives them in this
        // fixed order.
        return TrackSelectionHelper(
            QualityNameProvider(
                arrayOf(
                    context.getString(2131952956),
                    context.getString(2131952954),
                    context.getString(2131952955)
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
        return DecreaseSpeedProvider(
            profileRepository,
            decreaseSpeedRepository,
            remoteConfig
        )
    }

    fun provideLiveControl(): LiveProgramState {
        return LiveProgramState()
    }

    /**
     * Built the same way as providePlayerDelegate but as a separate PlayerController. If it is
     * given the same registry as the primary one, the two share its plugins.
     */
    fun providePlayerDelegateSecondary(
        context: Context,
        mediaCodecSelector: AppMediaCodecSelector,
        dataSourceFactoryProvider: HttpDataSourceFactoryProvider,
        pluginManager: PlayerPluginRegistry
    ): PlayerController {
        return PlayerController(context, mediaCodecSelector, dataSourceFactoryProvider, pluginManager)
    }

    /**
     * Built the same way as providePlayerEngine. Pass it the secondary controller to keep the two
     * players apart.
     */
    fun providePlayerEngineSecondary(
        playerDelegate: PlayerController,
        streamResolver: StreamResolver,
        trackSelectorHelper: TrackSelectionHelper,
        pluginManager: PlayerPluginRegistry
    ): PlayerEngine {
        return PlayerEngine(playerDelegate, streamResolver, trackSelectorHelper, pluginManager)
    }
}
