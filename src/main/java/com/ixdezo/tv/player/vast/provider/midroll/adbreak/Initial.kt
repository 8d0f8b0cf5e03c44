package com.ixdezo.tv.player.vast.provider.midroll.adbreak

/** Which ad block of a mid-roll break plays first: as found, at random, the longest or the shortest. */
enum class Initial { DEFAULT, RANDOM, MAX, MIN }
