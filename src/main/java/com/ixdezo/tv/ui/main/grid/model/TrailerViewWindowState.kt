package com.ixdezo.tv.ui.main.grid.model

/**
 * How a details screen's trailer shows: in its window or full screen, or (behind another screen)
 * as sound only, with the motion focus or regular.
 */
enum class TrailerViewWindowState { WINDOWED, FULLSCREEN, AUDIO_MOTION_FOCUS, AUDIO_REGULAR }
