package com.ixdezo.tv.compose

import androidx.compose.ui.graphics.Color

/**
 * Fixed colours of the sign-in fields. The first seven carry the values of the decompiled
 * ThemeColors.java beside this file (an older copy that Kotlin callers cannot read: its getters
 * give packed longs); the field colours are built from them.
 */
object ThemeColors {
    val deepBlue = Color(0xFF090A0C)
    val accentPink = Color(0xFFFEFEFE)
    val highlightPink = Color(0xFFFEFEFE)
    val slateGray = Color(0xFF0F1117)
    val coral = Color(0xFFCF2C4C)
    val focusPink = Color(0xFFFEFEFE)
    val nearBlack = Color(0xFF010101)

    val focusedBorder = focusPink
    val unfocusedBorder = slateGray
    val errorBorder = coral
    val focusedFieldBackground = highlightPink
    val secondaryCardBackground = slateGray
}
