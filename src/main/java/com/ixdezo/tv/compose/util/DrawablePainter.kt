package com.ixdezo.tv.compose.util

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** A painter for a drawable resource of the app. */
@Composable
fun drawablePainter(@DrawableRes id: Int): Painter = painterResource(id)
