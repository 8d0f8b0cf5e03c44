package live

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog

/** The window the remote's keys go to, as at the start command: the dialog on top if one shows, else [activity]'s. */
fun keyWindow(activity: Activity): android.view.Window =
    ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window ?: activity.window

/** The view that has the focus in the window the keys go to (null if none). */
fun focused(activity: Activity): View? = keyWindow(activity).decorView.findFocus()

/** Presses the remote's [keys] (KEYCODE_DPAD_*, KEYCODE_BACK) as the start command does: each goes to the window on top,
 * an arrow that no view took moves the focus to what the focused view's focus search finds that way (with none focused, to the window's default focus), and the main looper runs a second on, then until [until] holds. */
fun press(activity: Activity, vararg keys: Int, until: () -> Boolean = { true }) = keys.forEach { code ->
    val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
    val window = dialog?.window ?: activity.window
    val callback: android.view.Window.Callback = dialog ?: activity
    val handled = callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
    callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    val direction = when (code) {
        KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
        KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
        KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
        KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
        else -> 0
    }
    if (!handled && direction != 0) {
        val root = window.decorView as ViewGroup
        val from = root.findFocus()
        if (from != null) from.focusSearch(direction)?.requestFocus(direction) else root.restoreDefaultFocus()
    }
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    idleUntil(until)
}
