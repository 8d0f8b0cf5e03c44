// Stand-in for Jetpack Compose UI unit internals (androidx.compose.ui.unit) under the mangled names
// R/CanvasDrawScope uses: e_2 the density (density, b1() font scale, unit conversions),
// d_2 and m_2 the conversions' default bodies. Packed longs hold two floats (x high, y low).
package p0

import kotlin.math.roundToInt

interface e_2 {
    val density: Float
    fun b1(): Float
    fun Y0(value: Float): Float = d_2.b(this, value)
    fun B0(value: Long): Float = d_2.e(this, value)
    fun T(value: Float): Long = m_2.b(this, value)
    fun Y(value: Long): Float = m_2.a(this, value)
    fun e1(value: Float): Float = d_2.f(this, value)
    fun X0(value: Int): Float = d_2.c(this, value)
    fun g0(value: Float): Long = d_2.h(this, value)
    fun U(value: Long): Long = d_2.d(this, value)
    fun n1(value: Long): Long = d_2.g(this, value)
    fun t0(value: Float): Int = d_2.a(this, value)
}

private fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
private fun Long.x() = Float.fromBits((this shr 32).toInt())
private fun Long.y() = Float.fromBits(toInt())

/** Density conversions: dp to px and back, sp (a packed float in the low bits) to px. */
object d_2 {
    fun a(d: e_2, dp: Float): Int = b(d, dp).roundToInt()
    fun b(d: e_2, dp: Float): Float = dp * d.density
    fun c(d: e_2, px: Int): Float = px / d.density
    fun d(d: e_2, dpSize: Long): Long = pack(b(d, dpSize.x()), b(d, dpSize.y()))
    fun e(d: e_2, sp: Long): Float = b(d, m_2.a(d, sp))
    fun f(d: e_2, px: Float): Float = px / d.density
    fun g(d: e_2, size: Long): Long = pack(f(d, size.x()), f(d, size.y()))
    fun h(d: e_2, px: Float): Long = m_2.b(d, f(d, px))
}

/** Font scaling: sp (packed) to dp and back. */
object m_2 {
    fun a(d: e_2, sp: Long): Float = sp.y() * d.b1()
    fun b(d: e_2, dp: Float): Long = (dp / d.b1()).toRawBits().toLong() and 0xFFFFFFFFL
}
