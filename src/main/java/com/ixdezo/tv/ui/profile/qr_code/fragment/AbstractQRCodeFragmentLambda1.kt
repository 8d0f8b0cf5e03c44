/*
 * Holds one reusable composable lambda that draws a button label: a non-focusable, white text from
 * a string resource in the shared action text style.
 */
package com.ixdezo.tv.ui.profile.qr_code.fragment

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ixdezo.tv.R
import compose.theme.Dimens
import compose.theme.SharedTextStyle

internal object AbstractQRCodeFragmentLambda1 {
    /**
     * The ColumnScope receiver means this can only run inside a column scope. focusable(false)
     * keeps the label itself from taking focus. The two-argument padding applies Dimens.dp24
     * horizontally and Dimens.dp20 vertically.
     */
    val buttonText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.super_power_b2b_qr_code_button),
            modifier = Modifier
                .focusable(false)
                .padding(
                    Dimens.dp24,
                    Dimens.dp20,
                ),
            color = Color.White,
            style = SharedTextStyle.action,
        )
    }
}
