package keys

import android.view.KeyEvent

/** A screen that may take key events first; by default it takes none. */
interface KeyEventConsumer {
    fun consumeKeyEvent(event: KeyEvent): Boolean = false
}
