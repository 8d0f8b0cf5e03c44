package com.ixdezo.tv.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A thin line of the given colour across the width it is given. */
@Composable
fun Divider(modifier: Modifier = Modifier, color: Color, thickness: Dp = 1.dp) {
    Box(modifier = modifier.fillMaxWidth().height(thickness).background(color))
}
