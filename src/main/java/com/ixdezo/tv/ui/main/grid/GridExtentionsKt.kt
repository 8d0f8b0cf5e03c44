/*
 * Installs a key listener on a toolbar view that acts only on DPAD key presses: down and left run
 * the caller's callbacks, and right is swallowed so that nothing else handles it.
 */
package com.ixdezo.tv.ui.main.grid

import android.view.KeyEvent
import android.view.View

/**
 * Because onLeft defaults to a no-op, left presses are still consumed even when the caller gives
 * no callback.
 */
fun View.initToolbarKeyListener(onDown: () -> Unit, onLeft: () -> Unit = {}) {
    setOnKeyListener { view, i, event -> handleToolbarKey(onDown, onLeft, view, i, event) }
}

// DPAD right is consumed without any action; down and left are forwarded to the callbacks.
private fun handleToolbarKey(
    onDown: () -> Unit,
    onLeft: () -> Unit,
    v: View?,
    keyCode: Int,
    event: KeyEvent
): Boolean {
    return if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
        true
    } else if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        onDown()
        true
    } else if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
        onLeft()
        true
    } else {
        // Key releases, including those of the three DPAD keys, and all other keys return false
        // and go on to default handling.
        false
    }
}
