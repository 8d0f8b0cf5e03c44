package com.ixdezo.tv.compose.theme

import androidx.compose.runtime.Composable

/**
 * Wraps a screen's Compose content in [AppTheme].
 */
@Composable
fun ThemeProvider(content: @Composable () -> Unit) {
    AppTheme(content)
}
