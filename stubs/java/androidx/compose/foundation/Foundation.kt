// Stand-in for Jetpack Compose foundation (androidx.compose.foundation): Image (a placeholder
// view), the background, border, clickable, focusable and scroll modifiers (kept in the chain;
// clickable and focusable work on the view they modify), ScrollState.
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.placeholder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

/**
 * Emits an empty placeholder view: painter, alignment and contentScale are ignored, whereas
 * Compose draws the painter.
 */
@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) = placeholder(modifier)

private object RectangleShape : Shape

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = element("background", color, shape)
fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier = element("border", width, color, shape)

fun Modifier.clickable(
    interactionSource: MutableInteractionSource? = null,
    indication: Any? = null,
    enabled: Boolean = true,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = element("clickable", enabled, role, onClick)

fun Modifier.focusable(enabled: Boolean = true, interactionSource: MutableInteractionSource? = null): Modifier =
    element("focusable", enabled, interactionSource)

class ScrollState(initial: Int) {
    var value: Int = initial
        private set
    var maxValue: Int = Int.MAX_VALUE
    // Jumps to the clamped value at once, where Compose animates the scroll, so scrollTo and
    // animateScrollTo behave the same here.
    suspend fun animateScrollTo(value: Int) { this.value = value.coerceIn(0, maxValue) }
    suspend fun scrollTo(value: Int) = animateScrollTo(value)
}

@Composable fun rememberScrollState(initial: Int = 0) = remember { ScrollState(initial) }

fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true): Modifier = element("verticalScroll", state, enabled)
