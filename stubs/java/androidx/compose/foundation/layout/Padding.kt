// Stand-in for Jetpack Compose foundation layout padding (androidx.compose.foundation.layout):
// PaddingValues and the padding modifiers, kept as values in the chain. Java callers reach the
// four-sides form as PaddingKt.padding / padding$default.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class PaddingValues(val start: Dp = 0.dp, val top: Dp = 0.dp, val end: Dp = 0.dp, val bottom: Dp = 0.dp) {
    constructor(all: Dp) : this(all, all, all, all)
}

fun Modifier.padding(all: Dp): Modifier = element("padding", all, all, all, all)
fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): Modifier = element("padding", horizontal, vertical, horizontal, vertical)
@JvmName("padding")
fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): Modifier =
    element("padding", start, top, end, bottom)
fun Modifier.padding(paddingValues: PaddingValues): Modifier =
    paddingValues.run { padding(start, top, end, bottom) }
