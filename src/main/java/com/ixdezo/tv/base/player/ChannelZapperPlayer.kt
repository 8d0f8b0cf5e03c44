package com.ixdezo.tv.base.player

import tv.live.switcher.LiveChannelSwitcher

/** The live player's channel zapping, over the live channel switcher (app.di2.LiveModule.provideChannelZapperPlayer). */
class ChannelZapperPlayer {
    interface Factory {
        class Impl(private val channelZapperFactory: LiveChannelSwitcher.Companion.Factory) : Factory
    }
}
