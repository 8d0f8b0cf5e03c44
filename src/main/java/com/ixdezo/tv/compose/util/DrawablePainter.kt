package com.ixdezo.tv.compose.util

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** Painter of a drawable resource. */
@Composable
fun drawablePainter(@DrawableRes id: Int): Painter = painterResource(id)
