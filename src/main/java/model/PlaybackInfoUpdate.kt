package model

import playable.ExoPlayableInfo
import setting.SelectableSetting

/** The settings to apply to the playing stream, and its info with them when it changes. */
data class PlaybackInfoUpdate(val settings: List<SelectableSetting>, val playableInfo: ExoPlayableInfo?)
