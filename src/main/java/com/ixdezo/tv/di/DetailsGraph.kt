package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager
import resources.ResourceProvider
import app.player.series.PlaybackDataHolder
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueViewModel

/**
 * The asset details and VOD playback part of the application component: the part's shared
 * objects, built once, on first use, through the first commit's modules, and (as the part's
 * screens come into the build) their inject(x) functions and view models. AppComponent delegates
 * the part's *Injector interfaces here.
 */
class DetailsGraph(private val component: AppComponent) {
    /** As UiModule.provideAutoPlayNextMovieTimeManager: one manager for the playback screen and its overlay. */
    val autoPlayNextMovieTimeManager: AutoPlayNextMovieTimeManager by lazy { AutoPlayNextMovieTimeManager() }

    /** As UiModule.provideTrailerLocationManager: the trailer ids whose last location is asked for. */
    internal val trailerLastLocationActionManager: TrailerLastLocationActionManager by lazy { TrailerLastLocationActionManager() }

    /** As UiModule.provideAssetDetailsUtil: trailer positions kept while the app runs. */
    internal val trailerLastLocationStore: TrailerLastLocationStore by lazy { TrailerLastLocationStore() }

    /** As UiModule.provideWidgetHelper: the playing VOD's playback data, shared by the playback screen and its controls. */
    val playbackDataHolder: PlaybackDataHolder by lazy { PlaybackDataHolder() }

    /** As UiModule.provideControlGlueTimerManager: when the playback controls hide. */
    val controlGlueTimerManager: ControlGlueTimerManager by lazy { ControlGlueTimerManager() }

    /** As di4 AppModule.provideResourcesProvider. */
    val resourceProvider: ResourceProvider by lazy { ResourceProvider(component.application) }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's in the build. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        VideoPlaybackControlGlueViewModel::class.java -> VideoPlaybackControlGlueViewModel(
            handle, component.data.analyticsManager, component.data.remoteKeyTracker, playbackDataHolder, controlGlueTimerManager,
        )
        else -> null
    }
}
