// Stand-in for Jetpack Compose UI units (androidx.compose.ui.unit): TextUnit (sp), Constraints,
// LayoutDirection, as the callers use them.
package androidx.compose.ui.unit

@JvmInline
value class TextUnit(val value: Float) {
    override fun toString() = "$value.sp"
    companion object { val Unspecified = TextUnit(Float.NaN) }
}

val Int.sp: TextUnit get() = TextUnit(toFloat())
val Float.sp: TextUnit get() = TextUnit(this)
val Double.sp: TextUnit get() = TextUnit(toFloat())

class Constraints(val minWidth: Int, val maxWidth: Int, val minHeight: Int, val maxHeight: Int) {
    companion object {
        fun fixed(width: Int, height: Int) = Constraints(width, width, height, height)
    }
}

enum class LayoutDirection { Ltr, Rtl }
