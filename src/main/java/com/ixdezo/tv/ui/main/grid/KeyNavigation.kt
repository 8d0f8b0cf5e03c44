/*
 * Installs a key listener that reacts only to key-down events of three D-pad keys and consumes
 * them. Every other event, including all key-up events, returns false and goes on to default
 * handling.
 */
package com.ixdezo.tv.ui.main.grid

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.View

// D-pad right is swallowed; down and left run the given actions.
fun View.setOnDpadKeyListener(
    actionDown: () -> Unit,
    actionLeft: () -> Unit = {},
) = setOnKeyListener { view, _, keyEvent ->
    when {
        keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_RIGHT -> true
        keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_DOWN -> {
            actionDown()
            true
        }

        keyEvent.action == ACTION_DOWN && keyEvent.keyCode == KEYCODE_DPAD_LEFT -> {
            actionLeft()
            true
        }

        else -> false
    }
}
