/*
 * Collects SpanStyle properties in mutable fields and turns them into a SpanStyle with build().
 * Each field passes by name to the matching SpanStyle parameter. Color, background, fontSize and
 * letterSpacing are Long values with non-null defaults, and the rest are nullable objects that
 * stay null until set.
 */
package app.text.spans

import androidx.compose.ui.graphics.n0_2
import androidx.compose.ui.graphics.u1_2
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.h_2
import androidx.compose.ui.text.font.u_2
import androidx.compose.ui.text.font.v_2
import androidx.compose.ui.text.font.z_2
import app.locale3.f_2
import style.a_2
import style.j_2
import style.q_2
import p0.w_2

private class TextStyleBuilder(
    var color: Long = n0_2.b.f(),
    var fontSize: Long = w_2.b.a(),
    var fontWeight: z_2? = null,
    var fontStyle: u_2? = null,
    var fontSynthesis: v_2? = null,
    var fontFamily: h_2? = null,
    var fontFeatureSettings: String? = null,
    var letterSpacing: Long = w_2.b.a(),
    var baselineShift: a_2? = null,
    var textGeometricTransform: q_2? = null,
    var localeList: f_2? = null,
    var background: Long = n0_2.b.f(),
    var textDecoration: j_2? = null,
    var shadow: u1_2? = null,
) {
    /**
     * Each call builds a new SpanStyle from the current field values, so the builder can be
     * changed and built again.
     */
    fun build(): SpanStyle = SpanStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFamily = fontFamily,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        localeList = localeList,
        background = background,
        textDecoration = textDecoration,
        shadow = shadow,
    )
}
