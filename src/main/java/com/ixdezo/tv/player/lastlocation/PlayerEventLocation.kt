package com.ixdezo.tv.player.lastlocation

import com.ixdezo.tv.player.PlayerEvent

/** The time (ms) a position report covers: what a stored last location adds to its interval. */
fun PlayerEvent.interval(): Long = playedMs

/** A live stream's position is no last location of the asset. */
fun PlayerEvent.isLive(): Boolean = live
