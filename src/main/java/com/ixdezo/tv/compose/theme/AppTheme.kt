package com.ixdezo.tv.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's Compose theme: `AppTheme { ... }` draws its content in the theme, and `AppTheme.colors`
 * gives the colours screens paint with (the dark background, the coral accent, white text).
 */
object AppTheme {
    val colors = AppColors(
        background = Color(0xFF090A0C),
        primary = Color(0xFFCF2C4C),
        highlight = Color(0xFFCF2C4C),
        overlayBackground = Color(0xCC010101),
        textPrimary = Color(0xFFFEFEFE),
        textAccent = Color(0xFFCF2C4C),
        buttonBackground = Color(0xFF0F1117),
    )

    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        content()
    }
}

class AppColors(
    val background: Color,
    val primary: Color,
    val highlight: Color,
    val overlayBackground: Color,
    val textPrimary: Color,
    val textAccent: Color,
    val buttonBackground: Color,
)
