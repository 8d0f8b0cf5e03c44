/*
 * Stacks up to three white texts of a full-screen dialog in a column, each styled by its role,
 * while the caller's modifier places the whole block.
 */
package com.ixdezo.tv.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.ixdezo.tv.R
import compose.theme.SharedTextStyle

/** A full-screen dialog's text block: title, description and a footnote, each left out when blank. */
@Composable
fun FullscreenDialogViews(modifier: Modifier, title: String, description: String, footnote: String) {
    Column(modifier = modifier) {
        // A title of only spaces is left out too, because isNotBlank also skips whitespace-only
        // strings, so it takes no room in the column.
        if (title.isNotBlank()) Text(text = title, color = colorResource(id = R.color.white_100), style = SharedTextStyle.h2)
        if (description.isNotBlank()) Text(text = description, color = colorResource(id = R.color.white_100), style = SharedTextStyle.regular)
        if (footnote.isNotBlank()) Text(text = footnote, color = colorResource(id = R.color.white_100), style = SharedTextStyle.caption)
    }
}
