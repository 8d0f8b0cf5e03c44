package com.ixdezo.tv.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.ixdezo.tv.R
import theme.AppTypography

/** A web address or link shown in a screen's text, in the link colour. */
@Composable
fun LinkText(modifier: Modifier = Modifier, text: String) {
    Text(text = text, modifier = modifier, color = colorResource(R.color.blue), style = AppTypography.body)
}
