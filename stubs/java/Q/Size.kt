// Stand-in for Jetpack Compose UI geometry (androidx.compose.ui.geometry) Size under the mangled name
// k_2 that R/CanvasDrawScope uses: a size is a long packing width (high) and height (low) floats.
package Q

object k_2 {
    object b { fun b(): Long = 0L }
    fun f(a: Long, b: Long) = a == b
    fun j(size: Long) = size.hashCode()
    fun l(size: Long) = "Size(${Float.fromBits((size shr 32).toInt())}, ${Float.fromBits(size.toInt())})"
}
