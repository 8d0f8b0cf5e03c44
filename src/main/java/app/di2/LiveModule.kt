/*
 * Wires live channel switching for Dagger. LiveRepository feeds ChannelLastSelectionManager and
 * ChannelsProvider, which join UserProfileRepository to build LiveChannelSwitcher's factory. That
 * factory is then handed to ChannelZapperPlayer.Factory.Impl. No method here carries a scope, so
 * each injection gets a fresh instance.
 */
package app.di2

import com.ixdezo.tv.base.player.ChannelZapperPlayer
import com.ixdezo.tv.ui.live.playback.LivePlaybackStateRestorer
import dagger.Module
import dagger.Provides
import api.ContentApi
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import live.LiveRepository
import tv.live.switcher.ChannelLastSelectionManager
import tv.live.switcher.ChannelsProvider
import tv.live.switcher.LiveChannelSwitcher
import tv.live.switcher.UserProfileRepository

@Module
class LiveModule {

    @Provides
    fun provideChannelLastSelectionManager(liveRepository: LiveRepository) =
        ChannelLastSelectionManager(liveRepository)

    /**
     * Returns the switcher's factory, the parameter type that provideChannelZapperPlayer requests.
     */
    @Provides
    fun provideChannelZapperFactory(
        channelLastSelectionManager: ChannelLastSelectionManager,
        channelsProvider: ChannelsProvider,
        selectedChannelHolder: UserProfileRepository
    ) = LiveChannelSwitcher.Companion.Factory(channelLastSelectionManager, channelsProvider, selectedChannelHolder)

    @Provides
    fun provideChannelsProvider(
        contentApi: ContentApi,
        liveRepository: LiveRepository,
        assetsDb: AssetsDb,
    ) = ChannelsProvider(contentApi, liveRepository, assetsDb)

    /**
     * The method name says controller, but injection sites receive LivePlaybackStateRestorer by
     * type; it takes no dependencies.
     */
    @Provides
    fun provideLivePlaybackController() =
        LivePlaybackStateRestorer()

    /**
     * Takes the factory from provideChannelZapperFactory, so both methods must keep using the same
     * factory type.
     */
    @Provides
    fun provideChannelZapperPlayer(
        channelZapperFactory: LiveChannelSwitcher.Companion.Factory
    ) = ChannelZapperPlayer.Factory.Impl(channelZapperFactory)
}
