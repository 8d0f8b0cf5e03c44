/*
 * Lays out a tip card in Compose: a column on a white small-shape background, with the basic text
 * above the link text.
 */
package toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.ixdezo.tv.R

/** A white tip with its text and, under it, the link text (what the callback-sent toast shows). */
@Composable
fun TipWithLink(basicText: String, underlineLink: String) {
    // Background comes before padding in the modifier chain, so the white shape also covers the
    // padded margin around the texts.
    Column(
        modifier = Modifier
            .background(color = Color.White, shape = MaterialTheme.shapes.small)
            .padding(dimensionResource(R.dimen.marginBig))
    ) {
        // Black is set on both texts so they stay readable on the white background, whatever text
        // colour the theme gives body2.
        Text(text = basicText, style = MaterialTheme.typography.body2.copy(color = Color.Black))
        Text(text = underlineLink, style = MaterialTheme.typography.body2.copy(color = Color.Black))
    }
}
