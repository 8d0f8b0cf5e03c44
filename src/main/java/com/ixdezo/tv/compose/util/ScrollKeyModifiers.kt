package com.ixdezo.tv.compose.util

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

/**
 * Runs onUp on a D-pad Up press and onDown on a D-pad Down press. The events still propagate, so
 * focus moves as before.
 */
fun Modifier.onUpDownKeyEvent(onUp: () -> Unit, onDown: () -> Unit): Modifier = onKeyEvent { event ->
    if (event.type == KeyEventType.KeyDown) {
        when (event.nativeKeyEvent.keyCode) {
            NativeKeyEvent.KEYCODE_DPAD_UP -> onUp()
            NativeKeyEvent.KEYCODE_DPAD_DOWN -> onDown()
        }
    }
    false
}

/** The scroll bar of a scrolled column: onScroll runs each time the column's offset moves off the top. */
fun Modifier.verticalScrollBar(scrollState: ScrollState, onScroll: () -> Unit): Modifier = composed {
    LaunchedEffect(scrollState.value) { if (scrollState.value > 0) onScroll() }
    this
}
