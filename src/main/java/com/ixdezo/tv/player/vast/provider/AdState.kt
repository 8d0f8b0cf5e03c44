package com.ixdezo.tv.player.vast.provider

/** Whether an ad block is still to be shown (READY) or its ad has been loaded for it (LOADED). */
enum class AdState { READY, LOADED }
