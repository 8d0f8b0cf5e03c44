/*
 * View.OnKeyListener that maps the four D-pad direction keys to optional actions. onKey looks the
 * key up and asks shouldHandle. It runs the action and consumes the event only when both pass.
 * Other keys, and directions with a null action, return false.
 */
package tv.oneplusone.core.ui.tv.utils

import android.view.KeyEvent
import android.view.View

/**
 * D-pad key listener for Android TV navigation
 */
open class DpadKeyListener(
    private val filter: ((keyCode: Int, event: KeyEvent?) -> Boolean)? = null,
    left: (() -> Unit)? = null,
    right: (() -> Unit)? = null,
    down: (() -> Unit)? = null,
    up: (() -> Unit)? = null,
) : View.OnKeyListener {
    private val actions = mapOf(
        KeyEvent.KEYCODE_DPAD_LEFT to left,
        KeyEvent.KEYCODE_DPAD_RIGHT to right,
        KeyEvent.KEYCODE_DPAD_DOWN to down,
        KeyEvent.KEYCODE_DPAD_UP to up,
    )

    /**
     * A supplied filter fully replaces the default ACTION_DOWN check, so key-up or null events are
     * handled if the filter allows them.
     */
    protected fun shouldHandle(keyCode: Int, event: KeyEvent?): Boolean = when {
        filter != null -> filter.invoke(keyCode, event)
        else -> event != null && event.action == KeyEvent.ACTION_DOWN
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val action = actions[keyCode]
        return if (shouldHandle(keyCode, event) && action != null) {
            action(); true
        } else false
    }
}
