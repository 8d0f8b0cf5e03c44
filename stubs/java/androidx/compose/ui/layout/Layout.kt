// Stand-in for Jetpack Compose UI layout (androidx.compose.ui.layout): ContentScale, Layout and
// its MeasurePolicy types. Nothing is measured: Layout emits a frame layout holding its content.
package androidx.compose.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.box
import androidx.compose.ui.unit.Constraints

interface ContentScale {
    private class Named(val name: String) : ContentScale { override fun toString() = name }
    companion object {
        val Crop: ContentScale = Named("Crop")
        val Fit: ContentScale = Named("Fit")
        val FillBounds: ContentScale = Named("FillBounds")
        val Inside: ContentScale = Named("Inside")
    }
}

abstract class Placeable(val width: Int, val height: Int) {
    abstract class PlacementScope {
        fun Placeable.placeRelative(x: Int, y: Int) {}
    }
}

interface Measurable { fun measure(constraints: Constraints): Placeable }

interface MeasureResult { val width: Int; val height: Int }

interface MeasureScope {
    fun layout(width: Int, height: Int, placementBlock: Placeable.PlacementScope.() -> Unit): MeasureResult =
        object : MeasureResult { override val width = width; override val height = height }
}

fun interface MeasurePolicy {
    fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult
}

@Composable
fun Layout(content: @Composable () -> Unit, modifier: Modifier = Modifier, measurePolicy: MeasurePolicy) = box(modifier, content)
