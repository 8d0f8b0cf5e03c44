package com.ixdezo.tv.di

import com.ixdezo.tv.ui.live.fragment.LivePlaybackViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import app.di2.FeatureToggleModule
import com.ixdezo.android.data.cache.ChannelCache
import com.ixdezo.tv.ui.live.new_epg.detail.ProgramDetailsViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.channels.EPGChannelsViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.days.EPGDaysProgramViewModel
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipsProviderImpl
import com.ixdezo.tv.usecase.CacheTimeProvider
import mapper.ChannelItemMapper
import session.UserSession
import com.ixdezo.tv.ui.live.PlayerEventLogger
import com.ixdezo.tv.util.UserLogger
import tv.live.epg.ChannelPreviewMapper
import tv.live.switcher.ChannelsProvider
import tv.live.switcher.LiveChannelSwitcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The live TV part's objects (live playback, EPG, peltavio, sport), built once, on first use, from
 * [component]. Where the module that holds a provide method does not compile yet
 * (app.di3.LoggingModule), the method's body is repeated and named. The screens' inject(x)
 * functions join as the screens come into the build.
 */
class LiveGraph(private val component: AppComponent) {
    private val data get() = component.data

    /** As app.di2.LiveModule.provideChannelsProvider: the live area's channels are the content API's. */
    val channelsProvider: ChannelsProvider by lazy { ChannelsProvider(data.wildfireNetworkService, data.liveRepository) }

    /** Unscoped, as app.di2.FeatureToggleModule provides it. */
    val channelPreviewMapper: ChannelPreviewMapper
        get() = FeatureToggleModule().provideFeatureToggleRepository(data.resourceProvider, data.featureToggleManager)

    /** As app.di2.LiveModule.provideChannelZapperFactory. */
    val liveChannelSwitcherFactory: LiveChannelSwitcher.Companion.Factory by lazy {
        LiveChannelSwitcher.Companion.Factory(data.channelLastSelectionManager, channelsProvider, data.userProfileRepository)
    }

    /** As app.di3.LoggingModule.provideUserLogger. */
    val userLogger: UserLogger by lazy { UserLogger(component.application) }

    /** As app.di3.LoggingModule.providePlayerEventLogger: its own IO scope. */
    val playerEventLogger: PlayerEventLogger by lazy {
        PlayerEventLogger(userLogger, CoroutineScope(SupervisorJob() + Dispatchers.IO))
    }

    /** The channel rows the new EPG lists, kept per group (one cache for the part). */
    val channelCache: ChannelCache by lazy { ChannelCache(channelsProvider) }

    /** As di_new AppModule.provideEpgTipsProvider, over the data graph's EPG tip store. */
    val epgTipsProvider by lazy { EpgTipsProviderImpl(data.epgTipsState) }

    /** The backend sends no text for an empty favourites group: the EPG shows its own placeholder. */
    private val userSession = object : UserSession {
        override val emptyFavoritesDescription: String? = null
    }

    fun inject(activity: LivePlaybackActivity) {
        val main = component.mainGraph
        activity.navigator = main.livePlaybackNavigator
        activity.languageProvider = data.languageProvider
        activity.authNavigationHolder = main.authNavigationHolder
        activity.tipsDataHolder = main.toastHolder
        activity.configHolder = main.fragmentsCreationDelegate
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's in the build. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        LivePlaybackViewModel::class.java -> LivePlaybackViewModel(handle, liveChannelSwitcherFactory.create(channelsProvider))
        EPGChannelsViewModel::class.java -> EPGChannelsViewModel(
            data.favoriteChannelRepository, ChannelItemMapper(), liveChannelSwitcherFactory, userSession, epgTipsProvider,
            data.resourceProvider, data.profileManager, data.serverParams, channelCache, data.imageUrlRepository,
            data.authInMemoryStorage, data.contentRepository, component.homeGraph.menuInteractor,
            component.homeGraph.menuStateHandler, CacheTimeProvider(data.remoteConfig), channelsProvider,
        )
        EPGDaysProgramViewModel::class.java -> EPGDaysProgramViewModel(
            data.imageUrlRepository, data.authInMemoryStorage, data.contentRepository, component.homeGraph.menuInteractor,
            component.homeGraph.menuStateHandler,
        )
        ProgramDetailsViewModel::class.java -> ProgramDetailsViewModel(
            handle, data.resourceProvider, data.liveRepository, data.imageUrlRepository, data.authInMemoryStorage,
            data.contentRepository, component.homeGraph.menuInteractor, component.homeGraph.menuStateHandler,
        )
        else -> null
    }
}
