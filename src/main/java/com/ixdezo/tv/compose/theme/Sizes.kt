package com.ixdezo.tv.compose.theme

import androidx.compose.ui.unit.dp

/** Sizes of the buttons, QR and info screens: the dp steps they use and their named widths. */
object Sizes {
    val dp24 = 24.dp
    val dp36 = 36.dp
    val dp40 = 40.dp
    val dp50 = 50.dp
    val dp300 = 300.dp
    val defaultPadding = 16.dp
    val landscapePadding = 80.dp
    val textWidth = 358.dp
    val descriptionWidth = 600.dp
    val infoValueWidth = 400.dp
    val scrollBarHeight = 120.dp
}
