package widget.contract

import android.view.View

/** Gives the frame drawn around the focused item of a row, if there is one now. */
fun interface FocusFrameContract {
    fun currentFrame(): View?
}
