package com.ixdezo.android.domain.model.asset.live

/** A broadcast channel, or a virtual one that plays on-demand assets in a loop. */
enum class ChannelType { REGULAR, VIRTUAL }
