// Stand-ins for Jetpack Compose UI unit internals (androidx.compose.ui.unit) under the mangled names
// R/CanvasDrawScope uses: d_2 and m_2, the default bodies of the Density conversions. Packed longs
// hold two floats (x high, y low).
package p0

import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

private fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
private fun Long.x() = Float.fromBits((this shr 32).toInt())
private fun Long.y() = Float.fromBits(toInt())

/** Density conversions: dp to px and back, sp (a packed float in the low bits) to px. */
object d_2 {
    fun a(d: Density, dp: Float): Int = b(d, dp).roundToInt()
    fun b(d: Density, dp: Float): Float = dp * d.density
    fun c(d: Density, px: Int): Float = px / d.density
    fun d(d: Density, dpSize: Long): Long = pack(b(d, dpSize.x()), b(d, dpSize.y()))
    fun e(d: Density, sp: Long): Float = b(d, m_2.a(d, sp))
    fun f(d: Density, px: Float): Float = px / d.density
    fun g(d: Density, size: Long): Long = pack(f(d, size.x()), f(d, size.y()))
    fun h(d: Density, px: Float): Long = m_2.b(d, f(d, px))
}

/** Font scaling: sp (packed) to dp and back. */
object m_2 {
    fun a(d: Density, sp: Long): Float = sp.y() * d.b1()
    fun b(d: Density, dp: Float): Long = (dp / d.b1()).toRawBits().toLong() and 0xFFFFFFFFL
}
