/*
 * String helpers for text shown in the UI: parsing HTML into Spanned text, detecting HTML that
 * renders empty, stripping simple tags and building a duration label from seconds. Spanned results
 * from fromHtml or fromTextWithLineBreaks can be passed to toAnnotatedString for Compose, which
 * keeps only bold, underline and color styling.
 */
package com.ixdezo.tv.util.extension

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat
import com.ixdezo.tv.R
import java.util.concurrent.TimeUnit
import resources.ResourceProvider

/**
 * True only when the receiver equals the first length characters of text, so
 * "ab".endsWithText("abc") is true, "bc".endsWithText("abc") is false, and an empty receiver
 * always matches.
 */
fun String.endsWithText(text: String): Boolean = length <= text.length && this == text.substring(indices)

fun String.fromHtml(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
}

fun formatDuration(duration: Long, resourcesProvider: ResourceProvider): String {
    // Duration is in seconds; the hour part appears only for 1 to 24 whole hours, so 90000 seconds
    // (25 hours) shows no hours but still shows its minutes.
    val hours = TimeUnit.SECONDS.toHours(duration).takeIf { it in 1..24 }
    val hoursStr = hours?.let { " " + resourcesProvider.getFormattedString(R.string.product_hr, it) } ?: ""
    // Only the minutes left over after whole hours count, so 5400 seconds gives hour 1 and minute
    // 30, 3600 gives only the hour text, and under 60 seconds gives an empty string.
    val minutes = (TimeUnit.SECONDS.toMinutes(duration) % 60).takeIf { it in 1..59 }
    val minutesStr = minutes?.let { " " + resourcesProvider.getFormattedString(R.string.product_min, it) } ?: ""
    return hoursStr + minutesStr
}

fun String?.nullIfHtmlEmpty(): String? {
    // The string is kept only if its rendered text is not blank, so markup such as "<p> </p>"
    // becomes null.
    return this?.takeIf { HtmlCompat.fromHtml(it, 0).isNotBlank() }
}

fun String.stripHtmlTags(): String {
    // Removes only tags made of lowercase letters with at most one extra character after the "<",
    // such as "<b>", "</b>" or "<br>"; tags with attributes or uppercase letters stay.
    return this.replace("(<[a-z]*>)|(<.[a-z]*>)".toRegex(), "")
}

fun String?.nullIfBlank(): String? {
    return this?.takeIf { it.isNotBlank() }
}

fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val spanned = this@toAnnotatedString
    append(spanned.toString())
    // Spans are fetched as Any so every span is seen, but only the three kinds below are mapped
    // and all others are dropped.
    spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        when (span) {
            is StyleSpan -> {
                // Only bold is carried over; italic or bold-italic style spans add nothing.
                if (span.style == android.graphics.Typeface.BOLD) {
                    addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                }
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
        }
    }
}

fun String.fromTextWithLineBreaks(): Spanned {
    return this
        .replace("\n", "<br></br>")
        .fromHtml()
}
