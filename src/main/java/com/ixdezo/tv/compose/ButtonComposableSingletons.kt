/*
 * Holds one shared composable content lambda that draws a back-arrow icon. Because it is a single
 * stored value, every caller that passes it reuses the same lambda instance instead of building a
 * new one.
 */
package com.ixdezo.tv.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.ixdezo.tv.R
import compose.theme.Dimens

object ButtonComposableSingletons {
    /**
     * The RowScope receiver lets this fill any slot typed as RowScope content. It nests its own
     * Row, which starts at the left and centres the icon vertically.
     */
    val backArrowContent: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The tint recolours the drawable with the primary text colour, and dp4 padding
            // surrounds it.
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "arroww back", modifier = Modifier.padding(Dimens.dp4),
                tint = colorResource(id = R.color.text_color_primary)
            )
        }
    }
}
