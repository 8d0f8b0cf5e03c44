package app.binders.di

import app.tv.widget.EventItemWidget
import gridpreview.EventAllBinder
import gridpreview.EventHolderFactory
import gridpreview.PopularVodBinder
import gridpreview.PopularVodHolderFactory
import gridpreview.RedirectBinder
import gridpreview.SportEventBinder

/** The event row's card binders (popular VOD, redirect, show-all and event cards) and the row's item widget over them (the providers' module). */
class NotificationModule {
    fun notificationSettings() = PopularVodBinder(PopularVodHolderFactory())

    fun notificationBadge() = RedirectBinder()

    fun notificationFeed() = EventAllBinder()

    fun notification() = SportEventBinder(EventHolderFactory())

    fun notificationManager(popularVod: PopularVodBinder, redirect: RedirectBinder, all: EventAllBinder, event: SportEventBinder) =
        EventItemWidget(listOf(event, popularVod, redirect, all))
}
