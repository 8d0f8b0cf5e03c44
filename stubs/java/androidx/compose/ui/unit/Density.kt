// Stand-in for Jetpack Compose UI's density (androidx.compose.ui.unit.Density), under the short member
// names R/CanvasDrawScope uses: density, b1() font scale, unit conversions (their default bodies are
// p0.d_2 and p0.m_2). Packed longs hold two floats (x high, y low).
package androidx.compose.ui.unit

import p0.d_2
import p0.m_2

interface Density {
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
