package com.ixdezo.tv.compose.util

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size given as a dimension resource, in sp. */
@Composable
fun textSizeResource(@DimenRes id: Int): TextUnit =
    LocalContext.current.resources.let { (it.getDimension(id) / it.displayMetrics.scaledDensity).sp }
