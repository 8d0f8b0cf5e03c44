// Stand-in for Jetpack Compose UI graphics (androidx.compose.ui.graphics): Color, packed as in
// Compose's ABI (a long; sRGB colours hold their ARGB int in the high 32 bits). The nested `b`
// and the n/l/o members carry the names under which the app's Compose internals
// (R/CanvasDrawScope, TextStyleBuilder) call the colour companion and value helpers.
package androidx.compose.ui.graphics

@JvmInline
value class Color(val value: ULong) {
    val alpha: Float get() = channel(24)
    val red: Float get() = channel(16)
    val green: Float get() = channel(8)
    val blue: Float get() = channel(0)
    private fun channel(shift: Int) = ((value shr (32 + shift)).toInt() and 0xFF) / 255f

    fun copy(alpha: Float = this.alpha, red: Float = this.red, green: Float = this.green, blue: Float = this.blue) =
        Color(red, green, blue, alpha)

    override fun toString() = if (isSpecified) "Color(#%08X)".format(toArgb()) else "Color.Unspecified"

    /** Colour constants as longs: a() black, f() unspecified. */
    object b {
        fun a(): Long = Black.value.toLong()
        fun f(): Long = Unspecified.value.toLong()
    }

    companion object {
        val Black = Color(0xFF000000)
        val White = Color(0xFFFFFFFF)
        val Gray = Color(0xFF888888)
        val Red = Color(0xFFFF0000)
        val Transparent = Color(0x00000000)
        val Unspecified = Color(0x10uL)

        /** Value equality of two packed colours. */
        fun n(a: Long, b: Long): Boolean = a == b
        /** Alpha of a packed colour. */
        fun o(color: Long): Float = Color(color.toULong()).alpha
        /** Copy of a packed colour; bit 1 of [mask] keeps [alpha] as given, the other channels follow. */
        fun l(color: Long, alpha: Float, red: Float, green: Float, blue: Float, mask: Int, marker: Any?): Long {
            val c = Color(color.toULong())
            return c.copy(
                if (mask and 1 != 0) c.alpha else alpha, if (mask and 2 != 0) c.red else red,
                if (mask and 4 != 0) c.green else green, if (mask and 8 != 0) c.blue else blue
            ).value.toLong()
        }
    }
}

@JvmName("Color")
fun Color(color: Long): Color = Color((color and 0xFFFFFFFFL).toULong() shl 32)
fun Color(color: Int): Color = Color(color.toLong())
fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color {
    fun c(f: Float) = (f.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
    return Color(((c(alpha) shl 24) or (c(red) shl 16) or (c(green) shl 8) or c(blue)).toLong() and 0xFFFFFFFFL)
}

fun Color.toArgb(): Int = (value shr 32).toInt()
val Color.isSpecified: Boolean get() = this != Color.Unspecified
