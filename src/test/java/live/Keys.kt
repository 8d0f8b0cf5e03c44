package live

import android.app.Activity
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.robolectric.shadows.ShadowDialog

/** The window keys go to: the dialog on top, if one shows, else [activity]'s. */
private fun window(activity: Activity) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window ?: activity.window

/** Presses each key as the remote does (down and up to the window on top; an arrow no view took moves the focus that way, as the window does), idling after each. */
fun press(activity: Activity, vararg codes: Int) = codes.forEach { code ->
    val window = window(activity)
    val handled = window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
    window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    val direction = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[code]
    val root = window.decorView as ViewGroup
    if (!handled && direction != null) root.findFocus()?.let { FocusFinder.getInstance().findNextFocus(root, it, direction)?.requestFocus(direction) }
    idleUntil { true }
}

/** Types [text] into the focused field, as a keyboard does; false when no field has the focus. */
fun type(activity: Activity, text: String): Boolean {
    val field = window(activity).decorView.findFocus() as? EditText ?: return false
    field.text.replace(field.selectionStart, field.selectionEnd, text)
    idleUntil { true }
    return true
}
