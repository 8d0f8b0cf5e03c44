/*
 * Turns each high-level draw request into a call on the canvas held in drawParams, paired with a
 * paint prepared for that request. Geometry arrives as packed Long values: the upper 32 bits hold
 * the x (or width) float bits and the lower 32 bits hold the y (or height) bits, and the draw
 * methods unpack them into edge coordinates. Paints are set up by configurePaintColor,
 * configureBrushPaint or configureStrokePaint. These reuse two lazily created paints, one fill and
 * one stroke, and write only the properties that differ from what the paint already holds.
 * drawContext reads and writes the same drawParams, so changing its canvas, size, density or
 * direction affects every later draw.
 */
package R

import R.b_2
import R.e_2
import R.f_2
import R.k_2
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.T0_2
import androidx.compose.ui.graphics.Z_2
import androidx.compose.ui.graphics.h0_2
import androidx.compose.ui.graphics.h1_2
import androidx.compose.ui.graphics.i1_2
import androidx.compose.ui.graphics.k1_2
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.o0_2
import androidx.compose.ui.graphics.y1_2
import androidx.compose.ui.graphics.z1_2
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import kotlin.NoWhenBranchMatchedException

/**
 * Default [DrawScope] used to provide a scope to
 * draw into an associated [h0_2].
 */
@Suppress("NotCloseable")
internal class CanvasDrawScope : DrawScope {

    /**
     * Mutable holder for the state that draws depend on. drawContext writes into it, and every
     * draw reads drawParams.canvas at call time, so the target can be swapped between draws. size
     * is a packed Long, and it is compared, hashed and printed through Q.k_2 helpers rather than
     * as a raw number.
     */
    internal data class DrawParams(
        internal var density: Density = e_2.a(),
        internal var layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        internal var canvas: h0_2 = k_2.a,
        internal var size: Long = Q.k_2.b.b(),
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawParams) return false

            if (density != other.density) return false
            if (layoutDirection != other.layoutDirection) return false
            if (canvas != other.canvas) return false
            if (!Q.k_2.f(size, other.size)) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier combination. size is hashed with Q.k_2.j so the hash
            // stays consistent with the Q.k_2.f comparison in equals.
            var result = density.hashCode()
            result = 31 * result + layoutDirection.hashCode()
            result = 31 * result + canvas.hashCode()
            result = 31 * result + Q.k_2.j(size)
            return result
        }

        override fun toString(): String {
            return "DrawParams(" +
                    "density=$density, " +
                    "layoutDirection=$layoutDirection, " +
                    "canvas=$canvas, " +
                    "size=${Q.k_2.l(size)})"
        }
    }

    /**
     * Context returned by g1(). Every getter and setter goes straight to drawParams, so the
     * context keeps no copy of that state. The only exception is the layer, which is stored just
     * here and returned by m().
     */
    private val drawContext = object : DrawContext {
        private var layer: GraphicsLayer? = null
        // Built once from this context, and the same instance is returned from i() on every call.
        private val canvas = b_2.a(this)

        override fun f(): Long = drawParams.size

        override fun g(direction: LayoutDirection) {
            drawParams.layoutDirection = direction
        }

        override val density: Density
            get() = drawParams.density
        override val layoutDirection: LayoutDirection
            get() = drawParams.layoutDirection

        override fun h(density: Density) {
            drawParams.density = density
        }

        override fun i(): DrawTransform {
            return canvas
        }

        override fun j(graphicsLayer: GraphicsLayer?) {
            this.layer = graphicsLayer
        }

        override fun k(): h0_2 {
            return drawParams.canvas
        }

        override fun l(size: Long) {
            drawParams.size = size
        }

        override fun m(): GraphicsLayer? = layer

        override fun n(canvas: h0_2) {
            drawParams.canvas = canvas
        }
    }

    /**
     * A single instance for the scope's lifetime; callers change its fields instead of replacing
     * it.
     */
    internal val drawParams: DrawParams = DrawParams()

    /**
     * Delegates to f_2 with this scope. configureBrushPaint and configureStrokePaint pass this
     * value to brush.a as the size the brush is applied over.
     */
    override fun f(): Long = f_2.b(this)

    override fun l1(): Long = f_2.a(this)

    /**
     * Unpacks topLeft, size and cornerRadius into edges and radii, then draws with a brush paint.
     * For example, topLeft (10, 20) and size (30, 40) give left 10, top 20, right 40 and bottom
     * 60. radiusX comes from the upper half of cornerRadius and radiusY from the lower half.
     */
    override fun A0(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas
        // The upper 32 bits carry the x float bits and the lower 32 bits the y float bits. Every
        // packed value in the draw methods below is split the same way.
        val startX = Float.fromBits((topLeft shr 32).toInt())
        val startY = Float.fromBits((topLeft and 0xffffffffL).toInt())
        val endX = startX + Float.fromBits((size shr 32).toInt())
        val endY = startY + Float.fromBits((size and 0xffffffffL).toInt())
        val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
        val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())

        val paint = configureBrushPaint(brush, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        canvas.t(startX, startY, endX, endY, radiusX, radiusY, paint)
    }

    /**
     * Uses the same geometry as A0, but the paint is colored from color, with alpha folded in by
     * configurePaintColor, instead of taking a brush.
     */
    override fun L0(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas
        val startX = Float.fromBits((topLeft shr 32).toInt())
        val startY = Float.fromBits((topLeft and 0xffffffffL).toInt())
        val endX = startX + Float.fromBits((size shr 32).toInt())
        val endY = startY + Float.fromBits((size and 0xffffffffL).toInt())
        val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
        val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())

        val paint = configurePaintColor(color, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        canvas.t(startX, startY, endX, endY, radiusX, radiusY, paint)
    }

    /**
     * Converts topLeft and size into left, top, right and bottom edges (right = left + width,
     * bottom = top + height), then calls canvas.e with a color paint. v0 does the same with a
     * brush paint.
     */
    override fun O(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        val right = left + Float.fromBits((size shr 32).toInt())
        val bottom = top + Float.fromBits((size and 0xffffffffL).toInt())
        val paint = configurePaintColor(color, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        canvas.e(left, top, right, bottom, paint)
    }

    /**
     * center stays packed and goes straight to canvas.s along with the radius, so no unpacking
     * happens here.
     */
    override fun V(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas

        val paint = configurePaintColor(color, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        canvas.s(center, radius, paint)
    }

    /**
     * The unit conversions here and below forward to p0.d_2 or p0.m_2, passing this scope as the
     * receiver.
     */
    override fun Y0(value: Float): Float = p0.d_2.b(this, value)

    /**
     * Read from the current drawParams.density, so a density replaced through drawContext takes
     * effect at once.
     */
    override fun b1(): Float = drawParams.density.b1()

    override fun B0(value: Long): Float = p0.d_2.e(this, value)

    override fun T(value: Float): Long = p0.m_2.b(this, value)

    override fun Y(value: Long): Float = p0.m_2.a(this, value)

    /**
     * Path draws need no geometry conversion. The only difference between this color variant and
     * the brush variant d1 is how the paint is prepared.
     */
    override fun i0(
        path: Path,
        color: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val paint = configurePaintColor(color, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        drawParams.canvas.r(path, paint)
    }

    override fun d1(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val paint = configureBrushPaint(brush, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        drawParams.canvas.r(path, paint)
    }

    /**
     * Image draws pass a null brush, so configureBrushPaint takes its reset branch: it clears the
     * paint's t value, sets its color to Color.b.a() and then sets alpha.
     */
    override fun a0(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int,
        filterQuality: Int
    ) {
        // Only this image overload passes the caller's filterQuality; every other draw uses the
        // default DrawScope.DefaultFilterQuality.
        drawParams.canvas.g(
            image, srcOffset, srcSize, dstOffset, dstSize,
            configureBrushPaint(
                null,
                style,
                alpha,
                colorFilter,
                blendMode,
                filterQuality
            )
        )
    }

    /**
     * Draws the whole image at topLeft with the default filter quality; no source or destination
     * rectangle is involved.
     */
    override fun w0(
        image: ImageBitmap,
        topLeft: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        drawParams.canvas.h(
            image,
            topLeft,
            configureBrushPaint(null, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        )
    }

    /**
     * Edges come from topLeft and size, as in O. startAngle, sweepAngle and useCenter pass
     * unchanged to canvas.k.
     */
    override fun i1(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        val right = left + Float.fromBits((size shr 32).toInt())
        val bottom = top + Float.fromBits((size and 0xffffffffL).toInt())

        val paint = configurePaintColor(color, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        canvas.k(
            left,
            top,
            right,
            bottom,
            startAngle,
            sweepAngle,
            useCenter,
            paint
        )
    }

    override fun v0(
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        val right = left + Float.fromBits((size shr 32).toInt())
        val bottom = top + Float.fromBits((size and 0xffffffffL).toInt())

        val paint = configureBrushPaint(brush, style, alpha, colorFilter, blendMode, DrawScope.DefaultFilterQuality)
        canvas.e(
            left,
            top,
            right,
            bottom,
            paint
        )
    }

    override val density: Float
        get() = drawParams.density.density

    override val layoutDirection: LayoutDirection
        get() = drawParams.layoutDirection

    /**
     * Lines always use the shared stroke paint through configureStrokePaint, with miter fixed at
     * 4f and join at z1_2.a.b(). Only the cap comes from the caller, and there is no style
     * parameter. resolveStyle uses the same stroke paint, so a line draw overwrites the width,
     * cap, miter and join left by an earlier Stroke-styled draw, and the reverse also holds.
     */
    override fun h1(
        brush: Brush?,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: k1_2?,
        alpha: Float,
        colorFilter: o0_2?,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas
        val paint = configureStrokePaint(
            brush,
            strokeWidth,
            4f,
            cap,
            z1_2.a.b(),
            pathEffect,
            alpha,
            colorFilter,
            blendMode,
            DrawScope.DefaultFilterQuality
        )
        canvas.m(start, end, paint)
    }

    override fun e1(value: Float): Float = p0.d_2.f(this, value)

    override fun X0(value: Int): Float = p0.d_2.c(this, value)

    override fun g0(value: Float): Long = p0.d_2.h(this, value)

    override fun U(value: Long): Long = p0.d_2.d(this, value)

    override fun n1(value: Long): Long = p0.d_2.g(this, value)

    override fun t0(value: Float): Int = p0.d_2.a(this, value)

    /**
     * Returns the same context instance on every call, and writes made through it land in
     * drawParams.
     */
    override fun g1(): DrawContext = drawContext

    /**
     * Prepares the shared stroke paint for a line. With a brush, brush.a receives the current size
     * from f() along with alpha. Without a brush, only alpha is written, so the color and t value
     * from a previous draw remain on the paint.
     */
    private fun configureStrokePaint(
        brush: Brush?,
        strokeWidth: Float,
        miter: Float,
        cap: Int,
        join: Int,
        pathEffect: k1_2?,
        alpha: Float,
        colorFilter: o0_2?,
        blendMode: Int,
        filterQuality: Int
    ): h1_2 {
        val targetPaint = obtainStrokePaint()
        if (brush != null) {
            brush.a(f(), targetPaint, alpha)
        } else {
            if (targetPaint.c() != alpha) {
                targetPaint.e(alpha)
            }
        }
        // Each property is compared first and written only when it differs, because the paint
        // object is reused across draws.
        if (targetPaint.g() != colorFilter) {
            targetPaint.d(colorFilter)
        }
        if (!Z_2.E(targetPaint.h(), blendMode)) {
            targetPaint.b(blendMode)
        }
        if (targetPaint.y() != strokeWidth) {
            targetPaint.x(strokeWidth)
        }
        if (targetPaint.q() != miter) {
            targetPaint.u(miter)
        }
        if (!y1_2.e(targetPaint.k(), cap)) {
            targetPaint.i(cap)
        }
        if (!z1_2.e(targetPaint.p(), join)) {
            targetPaint.m(join)
        }
        targetPaint.o()
        // A null pathEffect is not written, so the paint keeps whatever effect it already holds.
        if (pathEffect != null) {
            targetPaint.l(pathEffect)
        }
        if (!T0_2.d(targetPaint.v(), filterQuality)) {
            targetPaint.j(filterQuality)
        }
        return targetPaint
    }

    /**
     * Used for brush draws and, with a null brush, for image draws. It starts from resolveStyle,
     * so a Stroke style gets the stroke paint carrying that style's geometry, and Fill gets the
     * fill paint. A non-null brush writes itself and alpha through brush.a, using the current
     * size. A null brush clears t, sets the color to Color.b.a() and then sets alpha.
     */
    private fun configureBrushPaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: o0_2?,
        blendMode: Int,
        filterQuality: Int
    ): h1_2 {
        val targetPaint = resolveStyle(style)
        if (brush != null) {
            brush.a(f(), targetPaint, alpha)
        } else {
            if (targetPaint.t() != null) {
                targetPaint.s(null)
            }
            if (!Color.n(targetPaint.f(), Color.b.a())) {
                targetPaint.n(Color.b.a())
            }
            if (targetPaint.c() != alpha) {
                targetPaint.e(alpha)
            }
        }

        if (targetPaint.g() != colorFilter) {
            targetPaint.d(colorFilter)
        }

        if (!Z_2.E(targetPaint.h(), blendMode)) {
            targetPaint.b(blendMode)
        }

        if (!T0_2.d(targetPaint.v(), filterQuality)) {
            targetPaint.j(filterQuality)
        }
        return targetPaint
    }

    /**
     * Folds alpha into the color through applyAlpha and writes only that color, then clears the
     * paint's t value. The paint's separate alpha field is never written on this path.
     */
    private fun configurePaintColor(
        color: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: o0_2?,
        blendMode: Int,
        filterQuality: Int
    ): h1_2 {
        val targetPaint = resolveStyle(style)
        val lAlpha = applyAlpha(color, alpha)
        if (!Color.n(targetPaint.f(), lAlpha)) {
            targetPaint.n(lAlpha)
        }
        if (targetPaint.t() != null) {
            targetPaint.s(null)
        }
        if (targetPaint.g() != colorFilter) {
            targetPaint.d(colorFilter)
        }
        if (!Z_2.E(targetPaint.h(), blendMode)) {
            targetPaint.b(blendMode)
        }
        if (!T0_2.d(targetPaint.v(), filterQuality)) {
            targetPaint.j(filterQuality)
        }
        return targetPaint
    }

    /**
     * At full alpha the color is returned untouched. Otherwise Color.o(color) is multiplied by
     * alpha and passed to Color.l as the second argument. For example, Color.o(color) of 0.8 with
     * alpha 0.5 gives 0.4.
     */
    private fun applyAlpha(color: Long, alpha: Float) =
        if (alpha == 1.0f) {
            color
        } else {
            Color.l(color, Color.o(color) * alpha, 0.0f, 0.0f, 0.0f, 14, null)
        }

    /**
     * Stroke styles get the shared stroke paint with width, cap, miter and join copied from the
     * style. Fill gets the fill paint. Any other style throws.
     */
    private fun resolveStyle(style: DrawStyle) = when (style) {
        is Stroke -> {
            val strokePaint = obtainStrokePaint()
            if (strokePaint.y() != style.width) {
                strokePaint.x(style.width)
            }
            if (!y1_2.e(strokePaint.k(), style.cap)) {
                strokePaint.i(style.cap)
            }
            if (strokePaint.q() != style.miter) {
                strokePaint.u(style.miter)
            }
            if (!z1_2.e(strokePaint.p(), style.join)) {
                strokePaint.m(style.join)
            }
            strokePaint.o()
            style.pathEffect
            // The path effect is never applied here: the condition is always false.
            if (null != null) {
                style.pathEffect
                strokePaint.l(null)
            }
            strokePaint
        }

        // Fill is matched by equality with the object, not by type.
        Fill -> obtainFillPaint()

        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * The paint is created on first use, given i1_2.a.a() through w, and cached in fillPaint.
     * Later calls return that same instance, so each paint prepared here is valid only until the
     * next configure call.
     */
    private fun obtainFillPaint(): h1_2 {
        var paint = fillPaint
        if (paint == null) {
            paint = androidx.compose.ui.graphics.S_2.a()
            paint.w(i1_2.a.a())
            fillPaint = paint
        }
        return paint
    }

    /**
     * Follows the same lazy pattern as obtainFillPaint but uses i1_2.a.b() and caches the result
     * in strokePaint. resolveStyle and configureStrokePaint share this one stroke paint.
     */
    private fun obtainStrokePaint(): h1_2 {
        var paint = strokePaint
        if (paint == null) {
            paint = androidx.compose.ui.graphics.S_2.a()
            paint.w(i1_2.a.b())
            strokePaint = paint
        }
        return paint
    }

    /**
     * Both paints start null and are filled in by the obtain methods; nothing in this class resets
     * them.
     */
    private var fillPaint: h1_2? = null
    private var strokePaint: h1_2? = null
}
