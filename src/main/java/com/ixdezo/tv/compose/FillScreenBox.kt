package com.ixdezo.tv.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A box as large as the screen (the modifier's insets kept), its content drawn in it. */
@Composable
fun FillScreenBox(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit = {}) {
    Box(modifier = modifier.fillMaxSize(), content = content)
}
