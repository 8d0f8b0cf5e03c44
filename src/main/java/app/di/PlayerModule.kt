/*
 * Builds the player setup chain. The remote config facade feeds an engine config provider, which
 * together with the device's low-RAM flag yields a PlayerConfigProvider. Init options then combine
 * that config with a stats tracker and analytics listener. The last step is an initializer that
 * hands those options to PlayerFactory. Separately, an OkHttpClient carrying one interceptor feeds
 * the HTTP data source provider.
 */
package app.di

import android.content.Context
import com.ixdezo.tv.analytics.PlaybackStatsFirebaseTracker
import com.ixdezo.tv.util.isLowRamDevice
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import app.playerconfig.RemotePlayerEngineConfigProvider
import app.player2.HttpDataSourceFactoryProvider
import app.player2.PlayerAnalyticsListener
import app.player2.PlayerConfigProvider
import app.player2.PlayerFactory
import app.player2.PlayerInitOptions
import app.player2.PlayerInitOptionsImpl
import app.player2.RemotePlayerConfigProvider
import com.ixdezo.config.firebase.RemoteConfigFacade
import stats.PlayerStatsTracker

internal class PlayerModule {

    fun provideStatsTracker(): PlayerStatsTracker {
        return PlaybackStatsFirebaseTracker()
    }

    fun provideRemoteConfigProvider(
        remoteConfig: RemoteConfigFacade
    ): RemotePlayerEngineConfigProvider {
        return RemotePlayerEngineConfigProvider(remoteConfig)
    }

    fun providePlayerConfigProvider(
        context: Context,
        remotePlayerEngineConfigProvider: RemotePlayerEngineConfigProvider
    ): PlayerConfigProvider {
        // isLowRamDevice is evaluated once, when this provider is built, and the result is passed
        // in as a fixed value.
        return RemotePlayerConfigProvider(
            context.isLowRamDevice(),
            remotePlayerEngineConfigProvider
        )
    }

    fun providePlayerEngine(
        context: Context,
        playerOkHttpClient: OkHttpClient
    ): HttpDataSourceFactoryProvider {
        return HttpDataSourceFactoryProvider(context, playerOkHttpClient)
    }

    fun providePlayerOptions(
        playerStatsTracker: PlayerStatsTracker,
        playerConfigProvider: PlayerConfigProvider,
        playerDebugCollector: PlayerAnalyticsListener
    ): PlayerInitOptions {
        return PlayerInitOptionsImpl(
            playerConfigProvider = playerConfigProvider,
            playerStatsTracker = playerStatsTracker,
            analyticsListener = playerDebugCollector
        )
    }

    /**
     * Starts from a default client's builder and adds the given interceptor as an application
     * interceptor, leaving other settings at OkHttp defaults.
     */
    fun provideOkHttpClient(interceptor: Interceptor): OkHttpClient {
        return OkHttpClient().newBuilder()
            .addInterceptor(interceptor)
            .build()
    }

    /**
     * The lambda captures context and options, so PlayerFactory.initialize runs when that lambda
     * is invoked, not when this method returns it.
     */
    fun providePlayerInitializer(context: Context, options: PlayerInitOptions): SpeedTestUiState {
        return SpeedTestUiState {
            applyPlayerOptions(context, options)
        }
    }

    private fun applyPlayerOptions(context: Context, options: PlayerInitOptions) {
        PlayerFactory.initialize(context, options)
    }
}
