package com.ixdezo.tv.compose.util

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

/**
 * The remote's centre or Enter key, released on the element, runs clickAction even while the
 * element itself takes no clicks (a loader over it, a disabled button); any other key released runs
 * emptyAction. The key is still handed on to the element.
 */
fun Modifier.clickActionAlwaysEnable(clickAction: () -> Unit, emptyAction: () -> Unit): Modifier =
    onPreviewKeyEvent { event ->
        if (event.type == KeyEventType.KeyUp) {
            val code = event.nativeKeyEvent.keyCode
            if (code == NativeKeyEvent.KEYCODE_DPAD_CENTER || code == NativeKeyEvent.KEYCODE_ENTER) clickAction() else emptyAction()
        }
        false
    }
