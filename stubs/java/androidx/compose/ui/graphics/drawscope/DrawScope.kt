// Stand-in for Jetpack Compose UI draw scope (androidx.compose.ui.graphics.drawscope): DrawScope,
// DrawContext, DrawTransform and the DrawStyle with its Fill and Stroke, under the short member names
// R/CanvasDrawScope uses. Sizes and offsets are longs packing two floats.
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.h0_2
import androidx.compose.ui.graphics.k1_2
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.o0_2
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface DrawScope : Density {
    val layoutDirection: LayoutDirection
    fun f(): Long
    fun l1(): Long
    fun g1(): DrawContext
    fun A0(brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun L0(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle, alpha: Float, colorFilter: o0_2?, blendMode: Int)
    fun O(color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun V(color: Long, radius: Float, center: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun i0(path: Path, color: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun d1(path: Path, brush: Brush, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun a0(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int, filterQuality: Int)
    fun w0(image: ImageBitmap, topLeft: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun i1(color: Long, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun v0(brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: o0_2?, blendMode: Int)
    fun h1(brush: Brush?, start: Long, end: Long, strokeWidth: Float, cap: Int, pathEffect: k1_2?, alpha: Float, colorFilter: o0_2?, blendMode: Int)

    companion object {
        val DefaultFilterQuality = 1
    }
}

interface DrawContext {
    val density: Density
    val layoutDirection: LayoutDirection
    fun f(): Long
    fun g(direction: LayoutDirection)
    fun h(density: Density)
    fun i(): DrawTransform
    fun j(graphicsLayer: GraphicsLayer?)
    fun k(): h0_2
    fun l(size: Long)
    fun m(): GraphicsLayer?
    fun n(canvas: h0_2)
}

interface DrawTransform { val context: DrawContext }

abstract class DrawStyle

object Fill : DrawStyle()

class Stroke(val width: Float = 0f, val miter: Float = 4f, val cap: Int = 0, val join: Int = 0,
             val pathEffect: k1_2? = null) : DrawStyle()
