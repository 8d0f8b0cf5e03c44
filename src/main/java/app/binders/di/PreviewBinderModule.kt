package app.binders.di

import app.grid.widget.FilterPositionWidget
import gridpreview.ChannelHolderFactory
import gridpreview.ChannelPreviewBinder
import gridpreview.EventHolderFactory
import gridpreview.PopularVodBinder
import gridpreview.PopularVodHolderFactory
import gridpreview.SportEventBinder
import gridpreview.VodBinder
import gridpreview.VodHolderFactory

/** The show-more row's card binders, each over its holder factory, and the row's widget over them (the providers' module). */
class PreviewBinderModule {
    fun vodBinder() = VodBinder(VodHolderFactory())

    fun popularVodBinder() = PopularVodBinder(PopularVodHolderFactory())

    fun sportEventBinder() = SportEventBinder(EventHolderFactory())

    fun channelPreviewBinder() = ChannelPreviewBinder(ChannelHolderFactory())

    fun filterPositionWidget(vod: VodBinder, popularVod: PopularVodBinder, sportEvent: SportEventBinder, channel: ChannelPreviewBinder) =
        FilterPositionWidget(listOf(vod, popularVod, sportEvent, channel))
}
