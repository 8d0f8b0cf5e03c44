// Stand-in for a Jetpack Compose internal precondition helper under the mangled name i0.a_2 that the
// first commit's text-style internals (style/ColorStyle) call: a(message) throws
// IllegalArgumentException.
package i0

object a_2 {
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
