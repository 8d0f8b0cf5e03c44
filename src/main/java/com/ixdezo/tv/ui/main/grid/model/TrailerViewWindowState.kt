package com.ixdezo.tv.ui.main.grid.model

/** How a trailer is shown: in its window, full screen, or as sound only (focused or regular). */
enum class TrailerViewWindowState { WINDOWED, FULLSCREEN, AUDIO_MOTION_FOCUS, AUDIO_REGULAR }
