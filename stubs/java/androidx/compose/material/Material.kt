// Stand-in for Jetpack Compose material (androidx.compose.material): buttons emit a focusable view
// holding their content whose click (Enter) runs onClick, of Material's minimum size at least, on the
// background colour of the colours given; Icon
// and progress emit a placeholder view, OutlinedTextField a text field (androidx.compose.ui.node);
// MaterialTheme hands out fixed colours and typography.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.clickable
import androidx.compose.ui.node.linear
import androidx.compose.ui.node.placeholder
import androidx.compose.foundation.text.textField
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ButtonColors(val backgroundColor: Color, val contentColor: Color, val disabledBackgroundColor: Color, val disabledContentColor: Color)
class ButtonElevation(val defaultElevation: Dp, val pressedElevation: Dp, val disabledElevation: Dp, val hoveredElevation: Dp, val focusedElevation: Dp)

object ButtonDefaults {
    val ContentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)
    val MinWidth = 64.dp
    val MinHeight = 36.dp

    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = Color.White,
        disabledBackgroundColor: Color = Color.Gray,
        disabledContentColor: Color = Color.Gray,
    ) = ButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

    @Composable
    fun elevation(
        defaultElevation: Dp = 2.dp, pressedElevation: Dp = 8.dp, disabledElevation: Dp = 0.dp,
        hoveredElevation: Dp = 4.dp, focusedElevation: Dp = 4.dp,
    ) = ButtonElevation(defaultElevation, pressedElevation, disabledElevation, hoveredElevation, focusedElevation)
}

/**
 * Shape, elevation and contentPadding are ignored; with colors null no background is applied,
 * whereas Compose falls back to ButtonDefaults.buttonColors().
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(4.dp),
    colors: ButtonColors? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = clickable(modifier.defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight).colored(colors, enabled), enabled, onClick, interactionSource) { RowScope.content() }

@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = RoundedCornerShape(4.dp),
    colors: ButtonColors? = null,
    content: @Composable RowScope.() -> Unit,
) = clickable(modifier.defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight).colored(colors, enabled), enabled, onClick, interactionSource) { RowScope.content() }

/** The button's background colour, where colours are given. */
private fun Modifier.colored(colors: ButtonColors?, enabled: Boolean) =
    colors?.let { background(if (enabled) it.backgroundColor else it.disabledBackgroundColor) } ?: this

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) =
    clickable(modifier.defaultMinSize(48.dp, 48.dp), enabled, onClick, null, content)

/**
 * Emits an empty view: the vector and tint are not drawn, unlike Compose.
 */
@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    placeholder(modifier)

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    placeholder(modifier)

@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary) = placeholder(modifier)

interface TextFieldColors

object TextFieldDefaults {
    @Composable
    fun textFieldColors(): TextFieldColors = object : TextFieldColors {}
}

/**
 * The placeholder shows only while value is empty and sits beside the field in a row, modifier
 * reaches only the inner field, and isError, colors and interactionSource are ignored; Compose
 * draws an outline and overlays the placeholder inside it.
 */
@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
    colors: TextFieldColors? = null,
) = linear(Modifier, vertical = false) {
    if (value.isEmpty()) placeholder?.invoke()
    textField(modifier, value, onValueChange, visualTransformation, keyboardOptions, keyboardActions)
    trailingIcon?.invoke()
}

class Colors(val primary: Color, val background: Color, val error: Color)

class Typography(
    val h1: TextStyle, val h2: TextStyle, val h3: TextStyle, val h4: TextStyle, val h5: TextStyle, val h6: TextStyle,
    val subtitle1: TextStyle, val body1: TextStyle, val body2: TextStyle, val button: TextStyle, val caption: TextStyle,
)

class Shapes(val small: Shape, val medium: Shape, val large: Shape)

/** The theme runs its content (the fixed values are in the object below). */
@Composable
fun MaterialTheme(content: @Composable () -> Unit) = content()

object MaterialTheme {
    val shapes = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(0.dp))
    val colors = Colors(Color(0xFF6200EE), Color.White, Color(0xFFB00020))
    /**
     * Every style is TextStyle.Default, whereas Compose's Typography gives each role its own size
     * and weight.
     */
    val typography = TextStyle.Default.let { Typography(it, it, it, it, it, it, it, it, it, it, it) }
}
