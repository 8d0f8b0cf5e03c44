package com.ixdezo.tv.di

import app.di2.FeatureToggleModule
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
}
