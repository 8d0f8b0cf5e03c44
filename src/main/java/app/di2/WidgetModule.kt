/*
 * Binds the EPG screen's adapter and listener factories for Dagger. Four Factory.Impl instances
 * each wrap an injected widget. The EpgChannelActions and ProgramPreviewListenerImpl factories and
 * the ProgramUiMapper take no arguments.
 */
package app.di2

import app.epg.listener.ProgramPreviewListenerImpl
import app.tv.composite.ItemListWidget
import app.ui.items.ItemsCompositeWidget
import channels.ChannelPreviewAdapter
import contentgroup.ContentGroupAdapter
import dagger.Module
import dagger.Provides
import epg.DayAdapter
import epg.adapter.CatchupProgramAdapter
import epg.ui.ProgramUiMapper
import epg.widget.EpgCompositeWidget
import tv.epg.navigation.EpgChannelActions
import tv.epg.ui.EpgItemsWidget

@Module
class WidgetModule {

    @Provides
    fun provideDefaultWidgetFactory() = EpgChannelActions.Factory.Impl()

    @Provides
    fun provideChannelWidgetFactory(channelWidget: ItemsCompositeWidget) =
        ChannelPreviewAdapter.Factory.Impl(channelWidget)

    /**
     * This is contentgroup.ContentGroupAdapter, a different class from the app.galrevia one used
     * in PeltaVioModule.
     */
    @Provides
    fun provideContentGroupWidgetFactory(contentGroupWidget: EpgItemsWidget) =
        ContentGroupAdapter.Factory.Impl(contentGroupWidget)

    @Provides
    fun provideDayWidgetFactory(
        dayWidget: EpgCompositeWidget
    ) = DayAdapter.Factory.Impl(dayWidget)

    @Provides
    fun provideEpgProgramWidgetFactory(
        epgProgramItemWidget: ItemListWidget
    ) = CatchupProgramAdapter.Factory.Impl(epgProgramItemWidget)

    @Provides
    fun provideMiscWidgetFactory() = ProgramPreviewListenerImpl.Factory.Impl()

    /**
     * The method name mentions an ad widget, but injection sites receive a ProgramUiMapper by
     * type.
     */
    @Provides
    fun provideAdWidget(): ProgramUiMapper = ProgramUiMapper()
}
