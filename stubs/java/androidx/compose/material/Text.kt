// Stand-in for Jetpack Compose material (androidx.compose.material) Text and LocalTextStyle: Text
// emits a TextView showing the text in its colour (the colour given, else the style's).
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.TextNode
import androidx.compose.ui.node.emit
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

val LocalTextStyle = CompositionLocal { TextStyle.Default }

/**
 * Only text and colour reach the view; fontSize, fontWeight, textAlign and maxLines are ignored,
 * unlike Compose.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = emit(modifier, ::TextNode, { view ->
    view.text = text
    (if (color.isSpecified) color else style.color).takeIf { it.isSpecified }?.let { view.setTextColor(it.toArgb()) }
})

/**
 * Span styles are dropped and only the plain text is shown.
 */
@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = Text(text.text, modifier, color, fontSize, fontWeight, textAlign, maxLines, style)
