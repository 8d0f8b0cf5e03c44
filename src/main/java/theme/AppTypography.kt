package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import compose.theme.SharedTextStyle

/** Text styles of buttons and links, taken from the app's shared text styles. */
object AppTypography {
    val body: TextStyle @Composable get() = SharedTextStyle.body
    val caption: TextStyle @Composable get() = SharedTextStyle.caption
    val description: TextStyle @Composable get() = SharedTextStyle.regular
    val headline: TextStyle @Composable get() = SharedTextStyle.headline
    val link1: TextStyle @Composable get() = SharedTextStyle.body.copy(textDecoration = TextDecoration.Underline)
}
