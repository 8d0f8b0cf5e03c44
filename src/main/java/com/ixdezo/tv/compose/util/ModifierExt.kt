/*
 * Adds Compose modifiers for key handling and padding. The key listener keeps one remembered flag,
 * set by a first key-down (which also fires the D-pad up or down callback) and read and cleared by
 * the next key-up; private helpers classify events by native key code and repeat count.
 */
package com.ixdezo.tv.compose.util

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import logging.Logger

// A key-up is consumed only when its key-down was not seen by this modifier.
fun Modifier.consumeOnlyCompleteKeyEvent(
    onPressedUp: () -> Unit,
    onPressedDown: () -> Unit
): Modifier = composed {
    // One flag covers all keys, not each key code, so a down on one key followed by an up on
    // another still counts as seen.
    var pressDown: Boolean by remember { mutableStateOf(false) }

    onKeyEvent { event ->
        if (event.isKeyDownPress()) {
            Logger.debug("onKeyEvent: pressDown")

            pressDown = true
            // This sits inside the first-press check, so a held D-pad key fires its callback once,
            // not on every auto-repeat.
            if (event.isDpadDown()) {
                onPressedDown()
            } else if (event.isDpadUp()) onPressedUp()
        }
        if (event.type == KeyEventType.KeyUp) {
            // also yields the flag as it was before being cleared, so a seen down gives false and
            // the up passes on; key-downs are never consumed.
            !pressDown.also {
                pressDown = false
            }
        } else {
            false
        }.also {
            Logger.debug("onKeyEvent: consumed = $it ${event.nativeKeyEvent}")
        }
    }
}

fun Modifier.paddingVertical(vertical: Dp): Modifier = this.padding(horizontal = 0.dp, vertical = vertical)

private fun KeyEvent.isDpadDown(): Boolean {
    return type == KeyEventType.KeyDown && nativeKeyEvent.keyCode == NativeKeyEvent.KEYCODE_DPAD_DOWN
}

private fun KeyEvent.isDpadUp(): Boolean {
    return type == KeyEventType.KeyDown && nativeKeyEvent.keyCode == NativeKeyEvent.KEYCODE_DPAD_UP
}

private fun KeyEvent.isKeyDownPress(): Boolean {
    return type == KeyEventType.KeyDown && nativeKeyEvent.repeatCount == 0
}

/** The same padding on the left and the right. */
fun Modifier.withHorizontalPadding(horizontal: Dp): Modifier = this.padding(horizontal = horizontal, vertical = 0.dp)
