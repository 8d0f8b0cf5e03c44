// Stand-in for Jetpack Compose UI graphics (androidx.compose.ui.graphics): Brush, SolidColor, Path,
// ImageBitmap (wrapping an android Bitmap) and asImageBitmap. Brush's `a` is the name under which
// R/CanvasDrawScope applies a brush to a paint.
package androidx.compose.ui.graphics

import android.graphics.Bitmap

abstract class Brush {
    /** Applies this brush to [p] for an area of packed [size], with [alpha]. */
    abstract fun a(size: Long, p: h1_2, alpha: Float)
}

class SolidColor(val value: Color) : Brush() {
    override fun a(size: Long, p: h1_2, alpha: Float) {
        p.e(1f)
        p.n(if (alpha == 1f) value.value.toLong() else value.copy(alpha = value.alpha * alpha).value.toLong())
        p.s(null)
    }
}

class Path(val path: android.graphics.Path = android.graphics.Path())

class ImageBitmap(val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height
}

fun Bitmap.asImageBitmap(): ImageBitmap = ImageBitmap(this)

/** A shape names an outline (rounded corners, circle); nothing is drawn. */
interface Shape

/** Shader brush (mangled name used by the app's text internals, style/BrushStyle). */
abstract class t1_2 : Brush()

/** Text shadow (mangled name held by app/text/spans/TextStyleBuilder). */
data class u1_2(val color: Color = Color(0xFF000000), val offsetX: Float = 0f, val offsetY: Float = 0f, val blurRadius: Float = 0f)
