package app.tv.focus

import android.view.View

/**
 * True for a left or right focus direction (View.FOCUS_LEFT, View.FOCUS_RIGHT).
 */
fun Int.isHorizontalDirection(): Boolean = this == View.FOCUS_LEFT || this == View.FOCUS_RIGHT
