// Stand-in for Jetpack Compose UI text (androidx.compose.ui.text): TextStyle, SpanStyle,
// ParagraphStyle, AnnotatedString with its builder, TextRange. Styles are plain values.
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

data class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val textDecoration: TextDecoration? = null,
    val textAlign: TextAlign? = null,
    val lineHeight: TextUnit = TextUnit.Unspecified,
) {
    companion object { val Default = TextStyle() }
}

data class SpanStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
)

data class ParagraphStyle(val textAlign: TextAlign? = null, val lineHeight: TextUnit = TextUnit.Unspecified)

@JvmInline
value class TextRange(val packed: Long) {
    val start: Int get() = (packed shr 32).toInt()
    val end: Int get() = packed.toInt()
}

/**
 * A negative start or end is packed as given here, whereas Compose's TextRange rejects it.
 */
fun TextRange(start: Int, end: Int) = TextRange((start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL))
fun TextRange(index: Int) = TextRange(index, index)

class AnnotatedString(
    val text: String,
    val spanStyles: List<Range<SpanStyle>> = emptyList(),
    val paragraphStyles: List<Range<ParagraphStyle>> = emptyList(),
) : CharSequence by text {
    data class Range<T>(val item: T, val start: Int, val end: Int)

    override fun toString() = text
    override fun equals(other: Any?) =
        other is AnnotatedString && text == other.text && spanStyles == other.spanStyles && paragraphStyles == other.paragraphStyles
    override fun hashCode() = text.hashCode()

    class Builder {
        private val text = StringBuilder()
        private val spans = ArrayList<Range<SpanStyle>>()
        private val paragraphs = ArrayList<Range<ParagraphStyle>>()
        private val open = ArrayList<Pair<Any, Int>>()

        val length: Int get() = text.length
        fun append(text: String) { this.text.append(text) }
        fun append(char: Char) { text.append(char) }
        fun addStyle(style: SpanStyle, start: Int, end: Int) { spans += Range(style, start, end) }
        fun addStyle(style: ParagraphStyle, start: Int, end: Int) { paragraphs += Range(style, start, end) }
        fun pushStyle(style: SpanStyle): Int { open += style to length; return open.size - 1 }
        fun pushStyle(style: ParagraphStyle): Int { open += style to length; return open.size - 1 }
        // An index at or past the number of open styles does nothing here, unlike Compose, which
        // fails its check.
        fun pop(index: Int) { while (open.size > index) pop() }
        fun pop() {
            // With no open style this throws IndexOutOfBoundsException from removeAt, where
            // Compose throws IllegalStateException.
            val (style, start) = open.removeAt(open.size - 1)
            if (style is SpanStyle) addStyle(style, start, length) else addStyle(style as ParagraphStyle, start, length)
        }
        fun toAnnotatedString() = AnnotatedString(text.toString(), spans.toList(), paragraphs.toList())
    }
}

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: SpanStyle, block: AnnotatedString.Builder.() -> R): R {
    val index = pushStyle(style)
    try { return block(this) } finally { pop(index) }
}

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: ParagraphStyle, block: AnnotatedString.Builder.() -> R): R {
    val index = pushStyle(style)
    try { return block(this) } finally { pop(index) }
}
