/*
 * Translates between D-pad key codes, View focus constants and ScrollDirection values, and reads a
 * view's offset or measured size along an orientation. Both inbound mappings return the shared
 * companion instances, and toFocusCode reverses fromFocusDirection for all four directions.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll

import android.view.KeyEvent
import android.view.View

/**
 * Any key other than the four arrows yields null, including the center key.
 */
fun KeyEvent.fromKeyEvent(): ScrollDirection? {
    return when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP    -> ScrollDirection.verticalBackward
        KeyEvent.KEYCODE_DPAD_DOWN  -> ScrollDirection.verticalForward
        KeyEvent.KEYCODE_DPAD_LEFT  -> ScrollDirection.horizontalBackward
        KeyEvent.KEYCODE_DPAD_RIGHT -> ScrollDirection.horizontalForward
        else                        -> null
    }
}

/**
 * Relative codes such as FOCUS_FORWARD and FOCUS_BACKWARD are not mapped and give null.
 */
fun ScrollDirection.Companion.fromFocusDirection(focusCode: Int): ScrollDirection? {
    return when (focusCode) {
        View.FOCUS_UP    -> verticalBackward
        View.FOCUS_DOWN  -> verticalForward
        View.FOCUS_LEFT  -> horizontalBackward
        View.FOCUS_RIGHT -> horizontalForward
        else -> null
    }
}

/**
 * Works only from isHorizontal and step, so an instance built outside the companion maps the same
 * way as the matching shared one.
 */
fun ScrollDirection.toFocusCode(): Int {
    return if (isHorizontal()) {
        if (step == 1) View.FOCUS_RIGHT else View.FOCUS_LEFT
    } else {
        if (step == 1) View.FOCUS_DOWN else View.FOCUS_UP
    }
}

/**
 * View x and y include translation, not only the layout left or top.
 */
fun View.getOffset(orientation: ScrollDirection.Orientation) = when (orientation) {
    is ScrollDirection.Orientation.Horizontal -> x
    else                                      -> y
}

/**
 * Measured dimensions stay zero until the view has been measured.
 */
fun View.getSize(orientation: ScrollDirection.Orientation) = when (orientation) {
    is ScrollDirection.Orientation.Horizontal -> measuredWidth
    else                                      -> measuredHeight
}
