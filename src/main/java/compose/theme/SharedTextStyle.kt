package compose.theme

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text styles, each over the caller's current text style (LocalTextStyle), so they are
 * read inside composition. Sizes and weights as SharedTextStyle.java beside this
 * file builds them: a size (with its line height for the headings) and the regular or bold weight.
 */
object SharedTextStyle {
    val h1: TextStyle @Composable get() = style(32.sp, FontWeight.Normal, 40.sp)
    val h2: TextStyle @Composable get() = style(26.sp, FontWeight.Normal, 32.sp)
    val h3: TextStyle @Composable get() = style(22.sp, FontWeight.Normal)
    val h3Bold: TextStyle @Composable get() = h3.copy(fontWeight = FontWeight.Bold)
    val header: TextStyle @Composable get() = h2
    val headline: TextStyle @Composable get() = h3
    val regular: TextStyle @Composable get() = style(18.sp, FontWeight.Normal)
    val regularBold: TextStyle @Composable get() = regular.copy(fontWeight = FontWeight.Bold)
    val body: TextStyle @Composable get() = style(16.sp, FontWeight.Normal)
    val action: TextStyle @Composable get() = style(16.sp, FontWeight.Medium)
    val caption: TextStyle @Composable get() = style(14.sp, FontWeight.Normal)
    val subtitle: TextStyle @Composable get() = style(20.sp, FontWeight.Normal)
    val subtitleBold: TextStyle @Composable get() = subtitle.copy(fontWeight = FontWeight.Bold)
    val subline: TextStyle @Composable get() = style(12.sp, FontWeight.Normal)
    val qrCodeTextStyle: TextStyle @Composable get() = style(14.sp, FontWeight.Medium)

    @Composable
    private fun style(size: TextUnit, weight: FontWeight, lineHeight: TextUnit = TextUnit.Unspecified): TextStyle =
        LocalTextStyle.current.copy(fontSize = size, fontWeight = weight, lineHeight = lineHeight)
}
