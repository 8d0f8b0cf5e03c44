// Stand-in for Jetpack Compose UI key input (androidx.compose.ui.input.key): KeyEvent wraps the
// android KeyEvent; the key modifiers keep their handlers in the chain.
package androidx.compose.ui.input.key

import androidx.compose.ui.Modifier
import androidx.compose.ui.element

@JvmInline
value class KeyEvent(val native: android.view.KeyEvent)

val KeyEvent.nativeKeyEvent: android.view.KeyEvent get() = native

@JvmInline
value class KeyEventType(val value: Int) {
    companion object {
        val Unknown = KeyEventType(0)
        val KeyUp = KeyEventType(1)
        val KeyDown = KeyEventType(2)
    }
}

val KeyEvent.type: KeyEventType
    get() = when (native.action) {
        android.view.KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        android.view.KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }

fun Modifier.onKeyEvent(onKeyEvent: (KeyEvent) -> Boolean): Modifier = element("onKeyEvent", onKeyEvent)
fun Modifier.onPreviewKeyEvent(onPreviewKeyEvent: (KeyEvent) -> Boolean): Modifier = element("onPreviewKeyEvent", onPreviewKeyEvent)
