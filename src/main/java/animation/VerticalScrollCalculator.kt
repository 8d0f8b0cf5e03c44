package animation

import app.recycler.animation.BaseScrollCalculator

/** The vertical path of the grid's scrolling without animation: the base calculator at [speed] pixels a second. */
class VerticalScrollCalculator(speed: Int) : BaseScrollCalculator(speed)
