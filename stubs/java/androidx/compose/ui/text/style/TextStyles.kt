// Stand-in for Jetpack Compose UI text style (androidx.compose.ui.text.style): TextAlign,
// TextDecoration.
package androidx.compose.ui.text.style

@JvmInline
value class TextAlign(val value: Int) {
    companion object {
        val Left = TextAlign(1)
        val Right = TextAlign(2)
        val Center = TextAlign(3)
        val Start = TextAlign(5)
        val End = TextAlign(6)
    }
}

/**
 * Unlike Compose's TextDecoration, this stub has no plus or contains, so decorations cannot be
 * combined.
 */
data class TextDecoration(val mask: Int) {
    companion object {
        val None = TextDecoration(0)
        val Underline = TextDecoration(1)
        val LineThrough = TextDecoration(2)
    }
}
