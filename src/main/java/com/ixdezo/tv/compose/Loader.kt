/*
 * Shows a full-area loading state: a box in the theme background colour fills its space, with a
 * spinner in the theme primary colour centred in it.
 */
package com.ixdezo.tv.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixdezo.tv.compose.theme.AppTheme

@Composable
fun ScreenLoader(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .clickable(
                enabled = false,
                onClick = ::emptyClickHandler
            ),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = AppTheme.colors.primary)
    }
}

private fun emptyClickHandler() {}
