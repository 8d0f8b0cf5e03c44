/*
 * Draws a drawable resource as an avatar image. Size, shape and placement come entirely from the
 * caller's modifier.
 */
package com.ixdezo.tv.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private val defaultSize = 6.dp

@Composable
fun DefaultUserAvatar(
    modifier: Modifier,
    @DrawableRes resId: Int,
) {
    // The content description is always the fixed text "User Avatar", whatever resource is shown.
    Image(painter = painterResource(id = resId), contentDescription = "User Avatar", modifier = modifier)
}
