package subtitles

import subtitle.SubtitleViewMarginCalculator

/** Keeps the player's subtitle view clear of the controls, with margins from the calculator. */
class SubtitleViewMarginController(val calculator: SubtitleViewMarginCalculator)
