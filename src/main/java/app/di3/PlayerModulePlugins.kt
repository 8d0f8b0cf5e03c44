/*
 * Builds the player's plugins and the registry that holds them, as extension functions on
 * PlayerModule. The keep-alive chain goes from StreamAliveKeeper, made from a request executor and
 * schedulers, to KeepAliveStrategy and then to KeepAlivePlugin. The analytics chain goes from
 * PlayerAnalyticsManager to PlayerAnalyticsPlugin, and both are given an AnalyticsSource.
 * providePluginManager receives the finished analytics, audio-focus and keep-alive plugins with
 * two settings plugins and registers all five in one registry. VirtualAudioTrackPlugin is built
 * separately and is not passed to it.
 */
package app.di3

import android.content.Context
import app.player.plugin.VirtualAudioTrackPlugin
import app.player.session.PlaybackSessionStore
import app.player2.PlayerConfigProvider
import app.playerplugin.PlayerPluginRegistry
import com.ixdezo.config.firebase.RemoteConfigFacade
import com.ixdezo.tv.player.settings.CurrentPlaybackPlugin
import com.ixdezo.tv.player.settings.SettingApplierPlugin
import com.ixdezo.tv.usecase.AssetDetailsUseCase
import executor.RequestExecutor
import executor.SchedulerProvider
import keepalive.KeepAliveStrategy
import keepalive.StreamAliveKeeper
import live.LiveRepository
import sources.AnalyticsSource
import tv.oneplusone.player.analytics.PlayerAnalyticsManager
import tv.oneplusone.player.analytics.PlayerAnalyticsPlugin
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusPlugin
import tv.oneplusone.player.keepalive.KeepAlivePlugin

// PlayerModule's providers of the keep-alive, audio-focus and analytics plugins and the registry
// over them, which nobody has, and of VirtualAudioTrackPlugin, out (README): out of the build with them.

fun PlayerModule.providePluginManager(
    playerConfigProvider: PlayerConfigProvider,
    playerAnalyticsPlugin: PlayerAnalyticsPlugin,
    audioFocusPlugin: AudioFocusPlugin,
    keepAlivePlugin: KeepAlivePlugin,
    currentPlaybackPlugin: CurrentPlaybackPlugin,
    settingApplierPlugin: SettingApplierPlugin
): PlayerPluginRegistry {
    // The registry gets the config provider first, then the plugins are added one by one in the
    // order listed: analytics, audio focus, keep-alive, current playback, setting applier.
    return PlayerPluginRegistry(playerConfigProvider).apply {
        registerPlugin(playerAnalyticsPlugin)
        registerPlugin(audioFocusPlugin)
        registerPlugin(keepAlivePlugin)
        registerPlugin(currentPlaybackPlugin)
        registerPlugin(settingApplierPlugin)
    }
}

fun PlayerModule.provideAudioFocusPlugin(audioFocus: AudioFocusManager): AudioFocusPlugin {
    return AudioFocusPlugin(audioFocus)
}

fun PlayerModule.providePlayerAnalyticsManager(
    context: Context,
    metadataProvider: AnalyticsSource,
    remoteConfig: RemoteConfigFacade
): PlayerAnalyticsManager {
    return PlayerAnalyticsManager(context, metadataProvider, remoteConfig).apply {
        // Every manager this provider returns has session logging turned off before anyone
        // receives it.
        enableSessionLogging(false)
    }
}

fun PlayerModule.provideKeepAlivePlugin(keepAliveStrategy: KeepAliveStrategy): KeepAlivePlugin {
    return KeepAlivePlugin(keepAliveStrategy)
}

fun PlayerModule.providePlayerAnalyticsPlugin(
    playerAnalyticsManager: PlayerAnalyticsManager,
    playerAnalyticsMetadataProvider: AnalyticsSource
): PlayerAnalyticsPlugin {
    return PlayerAnalyticsPlugin(playerAnalyticsManager, playerAnalyticsMetadataProvider)
}

fun PlayerModule.provideVodPlaybackHelper(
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

fun PlayerModule.provideStreamAliveKeeper(
    executor: RequestExecutor,
    schedulerProvider: SchedulerProvider
): StreamAliveKeeper {
    // This keeper is what provideKeepAliveStrategy wraps, so the executor and schedulers given
    // here end up under the keep-alive plugin.
    return StreamAliveKeeper(executor, schedulerProvider)
}

fun PlayerModule.provideKeepAliveStrategy(ksStreamAliveKeeper: StreamAliveKeeper): KeepAliveStrategy {
    return KeepAliveStrategy(ksStreamAliveKeeper)
}
