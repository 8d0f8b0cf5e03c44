package com.ixdezo.tv.compose.util

import android.view.KeyEvent as NativeKeyEvent
import androidx.annotation.DimenRes
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Runs onClick when the remote's centre or Enter key is released on the element, or when it is tapped. */
fun Modifier.clickOnEnterOrTap(onClick: () -> Unit): Modifier =
    onKeyEvent { event ->
        val enter = event.nativeKeyEvent.keyCode.let {
            it == NativeKeyEvent.KEYCODE_DPAD_CENTER || it == NativeKeyEvent.KEYCODE_ENTER || it == NativeKeyEvent.KEYCODE_NUMPAD_ENTER
        }
        if (enter && event.type == KeyEventType.KeyUp) onClick()
        enter
    }.clickable(onClick = onClick)

/** A text size from a dimension resource, in sp (the resource's pixels over the font scale). */
@Composable
fun textUnitResource(@DimenRes id: Int): TextUnit =
    LocalContext.current.resources.let { (it.getDimension(id) / it.displayMetrics.scaledDensity).sp }
