package app.binders.di

import app.grid.widget.FilterFocusWidget
import app.ui.holders.AsyncBindingHolderFactory
import app.ui.holders.LinearViewHolderFactory
import tv.grid.presenters.ChannelPresenter
import tv.grid.presenters.VodPresenter

/** The security mode row's channel and VOD card presenters over their holder factories, and the row's widget over them (the providers' module). */
class SecurityModeRowModule {
    fun channelPresenter() = ChannelPresenter(LinearViewHolderFactory())

    fun vodPresenter() = VodPresenter(AsyncBindingHolderFactory())

    fun filterFocusWidget(channelPresenter: ChannelPresenter, vodPresenter: VodPresenter) = FilterFocusWidget(listOf(channelPresenter, vodPresenter))
}
