package com.ixdezo.tv.ui.live.uimodel

/** Where live playback stands against the live edge; DEFAULT until the player reports otherwise. */
enum class LiveState { DEFAULT }
