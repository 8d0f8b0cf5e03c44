/*
 * Converts between Android Spanned text and Compose AnnotatedString by storing each SpanStyle as
 * an Annotation span under the key androidx.compose.text.SpanStyle. toCharSequence() encodes each
 * style into the annotation value with SpanStyleBuilder, and toAnnotatedString() decodes it with
 * SpanStyleParser. Those two must stay in step for a round trip. The three trailing extensions
 * delegate to ClipboardAdapter.
 */
package app.text.spans

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.platform.b0_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

fun CharSequence?.toAnnotatedString(): AnnotatedString? {
    if (this == null) {
        return null
    }

    // Plain text keeps its characters but carries no styles.
    if (this !is Spanned) {
        return AnnotatedString(toString())
    }

    val spanned = this
    val end = spanned.length

    val annotations = spanned.getSpans(0, end, Annotation::class.java)

    val spanRanges = mutableListOf<AnnotatedString.Range<SpanStyle>>()

    for (annotation in annotations) {
        // Annotations with any other key, and all non-Annotation spans, are dropped rather than
        // converted.
        if (annotation.key != "androidx.compose.text.SpanStyle") {
            continue
        }

        val annotationStart = spanned.getSpanStart(annotation)
        val annotationEnd = spanned.getSpanEnd(annotation)

        // Start and end are copied unchanged, so the style covers the same characters it covered
        // in the Spanned text.
        val spanStyle = SpanStyleParser(annotation.value).decodeSpanStyle()
        spanRanges += AnnotatedString.Range(
            item = spanStyle,
            start = annotationStart,
            end = annotationEnd
        )
    }

    return AnnotatedString(
        text = toString(),
        spanStyles = spanRanges
    )
}

fun AnnotatedString.toCharSequence(): CharSequence {
    return when {
        // With no styles the raw String is returned rather than a Spannable.
        spanStyles.isEmpty() -> text
        else -> {
            val spanned = SpannableString(text)
            val spanStyleSpanBuilder = SpanStyleBuilder()
            for (spanRange in spanStyles) {
                // One builder serves every range, so it must be reset first or the previous style
                // would leak into this encoding.
                spanStyleSpanBuilder.reset()
                spanStyleSpanBuilder.encode(spanRange.item)
                // Exclusive bounds stop text inserted later at either edge from taking on the
                // style.
                spanned.setSpan(
                    Annotation(
                        /* key     = */ "androidx.compose.text.SpanStyle",
                        /* value   = */ spanStyleSpanBuilder.encodedString(),
                    ),
                    /* start   = */ spanRange.start,
                    /* end     = */ spanRange.end,
                    /* flags   = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            spanned
        }
    }
}

fun b0_2.hasClipboardText(): Boolean {
    return ClipboardAdapter.hasText(this)
}

suspend fun b0_2.readClipboardText(): Any? {
    return ClipboardAdapter.readText(this)
}

fun AnnotatedString.toClipboard(): b0_2 {
    return ClipboardAdapter.fromAnnotatedString(this)
}
