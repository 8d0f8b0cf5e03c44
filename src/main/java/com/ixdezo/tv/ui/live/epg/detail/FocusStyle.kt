/*
 * Draws a 2 dp white border around a component while it holds focus and a zero-width one
 * otherwise.
 */
package com.ixdezo.tv.ui.live.epg.detail

import androidx.compose.foundation.border
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Focus style of a detail-screen button: a white outline while it holds focus. */
fun Modifier.applyFocusStyle(): Modifier = composed {
    // Remembered inside composed, so each modified element keeps its own focus flag.
    var focused by remember { mutableStateOf(false) }
    // The focus callback writes the flag, which recomposes the border with the new width.
    onFocusChanged { focused = it.isFocused }.border(if (focused) 2.dp else 0.dp, Color.White)
}
