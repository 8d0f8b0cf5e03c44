package app.di2

import com.ixdezo.tv.base.player.ChannelZapperPlayer
import com.ixdezo.tv.ui.live.playback.LivePlaybackStateRestorer
import dagger.Module
import dagger.Provides
import live.DeepLinkSource
import live.LiveRepository
import tv.live.switcher.ChannelLastSelectionManager
import tv.live.switcher.ChannelsProvider
import tv.live.switcher.LiveChannelSwitcher
import tv.live.switcher.UserProfileRepository

@Module
class LiveModule {

    /**
     * Unscoped, so the switcher factory and any other consumer each get their own manager.
     */
    @Provides
    fun provideChannelLastSelectionManager(liveRepository: LiveRepository) =
        ChannelLastSelectionManager(liveRepository)

    /**
     * Returns the concrete Impl, which matches the parameter type that provideChannelZapperPlayer
     * requests.
     */
    @Provides
    fun provideChannelZapperFactory(
        channelLastSelectionManager: ChannelLastSelectionManager,
        channelsProvider: ChannelsProvider,
        selectedChannelHolder: UserProfileRepository
    ) = LiveChannelSwitcher.Factory.Impl(channelLastSelectionManager, channelsProvider, selectedChannelHolder)

    @Provides
    fun provideChannelsProvider(
        liveAreaRepository: DeepLinkSource,
        liveRepository: LiveRepository,
    ) = ChannelsProvider(liveAreaRepository, liveRepository)

    /**
     * Has no dependencies, and a new restorer is created for every injection.
     */
    @Provides
    fun provideLivePlaybackController() =
        LivePlaybackStateRestorer()

    @Provides
    fun provideChannelZapperPlayer(
        channelZapperFactory: LiveChannelSwitcher.Factory.Impl
    ) = ChannelZapperPlayer.Factory.Impl(channelZapperFactory)
}
