package com.ixdezo.tv.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

/** Where a mobile number (0XXXXXXXXX) breaks when shown: 0XX XXX XX XX. */
private val breaks = intArrayOf(3, 6, 8)

/** A mobile number as it is typed, shown in its groups; the cursor keeps to the digits. */
fun SpacedCodeTransformation(text: AnnotatedString): TransformedText {
    val digits = text.text
    val spaced = buildString {
        digits.forEachIndexed { i, c -> if (i in breaks) append(' '); append(c) }
    }
    return TransformedText(AnnotatedString(spaced), object : OffsetMapping {
        override fun originalToTransformed(offset: Int) = offset + breaks.count { it < offset }
        override fun transformedToOriginal(offset: Int) =
            (offset - spaced.take(offset).count { it == ' ' }).coerceIn(0, digits.length)
    })
}
