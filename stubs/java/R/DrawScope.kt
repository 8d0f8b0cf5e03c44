// Stand-in for Jetpack Compose UI draw scope (androidx.compose.ui.graphics.drawscope) under the
// mangled names R/CanvasDrawScope uses: g_2 DrawScope, d_2 DrawContext, j_2 DrawTransform (b_2.a
// makes one), h_2 DrawStyle with l_2 Fill and m_2 Stroke, e_2 default density, f_2 the size and
// centre defaults, k_2 the empty canvas. Sizes and offsets are longs packing two floats.
package R

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.h0_2
import androidx.compose.ui.graphics.k1_2
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.o0_2
import androidx.compose.ui.unit.LayoutDirection

interface g_2 : p0.e_2 {
    val layoutDirection: LayoutDirection
    fun f(): Long
    fun l1(): Long
    fun g1(): d_2
    fun A0(brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun L0(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: h_2, alpha: Float, colorFilter: o0_2?, blendMode: Int)
    fun O(color: Long, topLeft: Long, size: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun V(color: Long, radius: Float, center: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun i0(path: Path, color: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun d1(path: Path, brush: Brush, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun a0(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int, filterQuality: Int)
    fun w0(image: ImageBitmap, topLeft: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun i1(color: Long, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Long, size: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun v0(brush: Brush, topLeft: Long, size: Long, alpha: Float, style: h_2, colorFilter: o0_2?, blendMode: Int)
    fun h1(brush: Brush?, start: Long, end: Long, strokeWidth: Float, cap: Int, pathEffect: k1_2?, alpha: Float, colorFilter: o0_2?, blendMode: Int)

    /** b() is the default filter quality. */
    object a { fun b() = 1 }
}

interface d_2 {
    val density: p0.e_2
    val layoutDirection: LayoutDirection
    fun f(): Long
    fun g(direction: LayoutDirection)
    fun h(density: p0.e_2)
    fun i(): j_2
    fun j(graphicsLayer: GraphicsLayer?)
    fun k(): h0_2
    fun l(size: Long)
    fun m(): GraphicsLayer?
    fun n(canvas: h0_2)
}

interface j_2 { val context: d_2 }

object b_2 {
    fun a(context: d_2): j_2 = object : j_2 { override val context = context }
}

object e_2 {
    fun a(): p0.e_2 = object : p0.e_2 {
        override val density = 1f
        override fun b1() = 1f
    }
}

object f_2 {
    fun b(scope: g_2): Long = scope.g1().f()
    fun a(scope: g_2): Long {
        val s = b(scope)
        val x = Float.fromBits((s shr 32).toInt()) / 2; val y = Float.fromBits(s.toInt()) / 2
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

object k_2 { val a: h0_2 = object : h0_2 {} }

abstract class h_2

object l_2 : h_2() { val a: h_2 get() = this }

/** Stroke: f() width, d() miter, b() cap, c() join, e() path effect. */
class m_2(private val width: Float = 0f, private val miter: Float = 4f, private val cap: Int = 0,
          private val join: Int = 0, private val pathEffect: k1_2? = null) : h_2() {
    fun f() = width
    fun d() = miter
    fun b() = cap
    fun c() = join
    fun e() = pathEffect
}
