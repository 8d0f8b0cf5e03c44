package live

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.robolectric.shadows.ShadowDialog

/** The window keys go to: the dialog on top, if one shows, else [activity]'s. */
private fun window(activity: Activity) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window ?: activity.window

/** The view that has the focus in the window the keys go to (null if none). */
fun focused(activity: Activity): View? = window(activity).decorView.findFocus()

/** Presses each key as the remote does (down and up to the window on top; an arrow no view took moves the focus to what the
 * focused view's focus search finds that way when that is another view, or with none focused to the window's default focus, as the window does;
 * Enter in a text field also runs its editor action, as the keyboard's action key does), idling after each until [until] holds. */
fun press(activity: Activity, vararg codes: Int, until: () -> Boolean = { true }) = codes.forEach { code ->
    val window = window(activity)
    com.ixdezo.tv.host.pressKey(window.callback, window.decorView as ViewGroup, code)
    idleUntil(until)
}

/** Types [text] into the focused field, as a keyboard does; false when no field has the focus. */
fun type(activity: Activity, text: String): Boolean {
    val field = window(activity).decorView.findFocus() as? EditText ?: return false
    field.text.replace(field.selectionStart, field.selectionEnd, text)
    idleUntil { true }
    return true
}

/** Presses each key as the start command does: as [press] does, then five seconds of the clock pass (timed work such as a
 * button's debounce or a screen's delayed load runs, as it does while a viewer looks), then the looper runs until [until] holds. */
fun pressSlowly(activity: Activity, vararg codes: Int, until: () -> Boolean = { true }) = codes.forEach {
    press(activity, it)
    repeat(5) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); Thread.sleep(150) }
    idleUntil(until)
}
