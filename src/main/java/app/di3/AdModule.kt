/*
 * Builds the ad playback objects, each call returning a new instance from the arguments it is
 * given; the class holds no state. GalveZoManager sits at the centre: it takes the
 * VastConfigProvider, AdPlayerController, VideoPreloadScheduler, MidrollAdLoader and EventLogger
 * that the other methods produce, plus a TrackSelectionHelper. Those objects have to exist before
 * provideGalveZoManager runs, and provideGalveZoHolder needs the finished manager, so the manager
 * is built before the observer.
 */
package app.di3

import app.galvezo.GalveZoObserver
import ad.player.GalveZoManager
import ad.player.AdPlayerController
import ad.player.ExoPlayerFactory as AdPlayerFactory
import player.vast.VideoPreloadScheduler
import android.content.Context
import com.ixdezo.tv.player.vast.cache.CacheProvider
import com.brimetec.data.local.ProfileManager
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper
import app.eventlog.EventLogger
import live.LiveRepository
import com.brimetec.domain.auth.LoginRepository
import app.adblock.MidrollAdLoader
import app.playable.PlayableInfoRepository
import app.playback.TrackSelectionHelper
import com.ixdezo.config.firebase.RemoteConfigFacade
import ads.vast.VastConfigProvider

class AdModule {

    fun provideVastCache(context: Context): CacheProvider {
        return CacheProvider(context)
    }

    fun provideVastConfigManager(
        loginRepository: LoginRepository,
        profileManager: ProfileManager,
        liveRepository: LiveRepository,
        remoteConfig: RemoteConfigFacade
    ): VastConfigProvider {
        // The constructor takes its arguments by position, in the order live, login, profile,
        // remote config. That order differs from this method's parameter list.
        return VastConfigProvider(liveRepository, loginRepository, profileManager, remoteConfig)
    }

    fun provideMidRollUrlProvider(playableInfoRepository: PlayableInfoRepository): MidrollAdLoader {
        return MidrollAdLoader(playableInfoRepository)
    }

    fun provideGalveZoController(
        context: Context,
        trackSelectorHelper: TrackSelectionHelper
    ): AdPlayerController {
        // A new AdPlayerFactory is made on each call. The TrackSelectionHelper is the one also
        // handed to GalveZoManager when the caller supplies the same instance.
        return AdPlayerController(AdPlayerFactory(context), trackSelectorHelper)
    }

    fun provideGalveZoHolder(galveZoManager: GalveZoManager): GalveZoObserver {
        return GalveZoObserver(galveZoManager)
    }

    fun provideAdPreloadController(
        context: Context
    ): VideoPreloadScheduler {
        return VideoPreloadScheduler(context)
    }

    fun provideGalveZoManager(
        vastConfigProvider: VastConfigProvider,
        galveZoController: AdPlayerController,
        eventLogger: EventLogger,
        trackSelectorHelper: TrackSelectionHelper,
        adPreloadController: VideoPreloadScheduler,
        midRollUrlProvider: MidrollAdLoader
    ): GalveZoManager {
        // Named arguments make the order free here. The midRollUrlProvider parameter feeds the
        // midrollAdLoader slot.
        return GalveZoManager(
            vastConfigProvider = vastConfigProvider,
            adPlayerController = galveZoController,
            adPreloadController = adPreloadController,
            trackSelectionHelper = trackSelectorHelper,
            eventLogger = eventLogger,
            midrollAdLoader = midRollUrlProvider
        )
    }

    fun provideEventLogger(
        elasticSearchHelper: ElasticSearchHelper
    ): EventLogger {
        // No wrapper is made: the given helper itself is returned. This compiles only because
        // ElasticSearchHelper is an EventLogger, so ad events logged through GalveZoManager reach
        // that same helper.
        return elasticSearchHelper
    }
}
