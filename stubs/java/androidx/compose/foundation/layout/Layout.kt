// Stand-in for Jetpack Compose foundation layout (androidx.compose.foundation.layout): Box emits a
// frame layout, Column and Row a vertical and a horizontal linear layout, holding what their
// content emits; Spacer emits nothing; arrangements, paddings and the size modifiers are kept as
// values in the modifier chain.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import androidx.compose.ui.node.box
import androidx.compose.ui.node.linear
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Arrangement {
    interface Horizontal
    interface Vertical
    interface HorizontalOrVertical : Horizontal, Vertical

    private class Named(val name: String) : HorizontalOrVertical { override fun toString() = name }

    val Start: Horizontal = Named("Start")
    val Top: Vertical = Named("Top")
    val Center: HorizontalOrVertical = Named("Center")
    val SpaceBetween: HorizontalOrVertical = Named("SpaceBetween")
}

interface BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = element("align", alignment)
    companion object : BoxScope
}

interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = element("weight", weight, fill)
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = element("align", alignment)
    companion object : ColumnScope
}

interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = element("weight", weight, fill)
    fun Modifier.align(alignment: Alignment.Vertical): Modifier = element("align", alignment)
    companion object : RowScope
}

/**
 * contentAlignment and propagateMinConstraints are ignored here, whereas Compose's Box places its
 * children by contentAlignment.
 */
@Composable
fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit = {},
) = box(modifier) { BoxScope.content() }

/**
 * verticalArrangement and horizontalAlignment are not passed on, whereas Compose's Column spaces
 * and aligns its children by them.
 */
@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable ColumnScope.() -> Unit,
) = linear(modifier, vertical = true) { ColumnScope.content() }

/**
 * Row likewise drops horizontalArrangement and verticalAlignment.
 */
@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) = linear(modifier, vertical = false) { RowScope.content() }

/**
 * Emits no view, so its size takes no room, whereas Compose's Spacer occupies the size its
 * modifier sets.
 */
@Composable fun Spacer(modifier: Modifier) {}

enum class IntrinsicSize { Min, Max }

fun Modifier.width(width: Dp): Modifier = element("width", width)
fun Modifier.width(intrinsicSize: IntrinsicSize): Modifier = element("width", intrinsicSize)
fun Modifier.height(height: Dp): Modifier = element("height", height)
fun Modifier.height(intrinsicSize: IntrinsicSize): Modifier = element("height", intrinsicSize)
fun Modifier.size(size: Dp): Modifier = element("size", size, size)
fun Modifier.size(width: Dp, height: Dp): Modifier = element("size", width, height)
fun Modifier.requiredSize(size: Dp): Modifier = element("requiredSize", size)
fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = element("fillMaxWidth", fraction)
fun Modifier.fillMaxHeight(fraction: Float = 1f): Modifier = element("fillMaxHeight", fraction)
fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier = element("fillMaxSize", fraction)
fun Modifier.wrapContentWidth(align: Alignment.Horizontal = Alignment.CenterHorizontally): Modifier = element("wrapContentWidth", align)
fun Modifier.wrapContentHeight(align: Alignment.Vertical = Alignment.CenterVertically): Modifier = element("wrapContentHeight", align)
fun Modifier.defaultMinSize(minWidth: Dp = Dp(Float.NaN), minHeight: Dp = Dp(Float.NaN)): Modifier =
    element("defaultMinSize", minWidth, minHeight)
fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp): Modifier = element("offset", x, y)
