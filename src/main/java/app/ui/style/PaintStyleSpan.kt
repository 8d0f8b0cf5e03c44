/*
 * Span that switches text between filled and outlined glyphs by setting paint style and stroke
 * settings on the TextPaint each time text is drawn. UpdateAppearance marks it as changing
 * appearance only, not text metrics.
 */
package app.ui.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.graphics.FillStyle
import app.graphics.PaintStyle
import app.graphics.StrokeStyle

internal class PaintStyleSpan(private val style: PaintStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is skipped.
        paint?.run {
            when (val style = this@PaintStyleSpan.style) {
                // The fill branch changes only the style and leaves any earlier stroke settings on
                // the paint as they were.
                FillStyle -> setStyle(Paint.Style.FILL)
                is StrokeStyle -> {
                    setStyle(Paint.Style.STROKE)
                    strokeWidth = style.strokeWidth
                    strokeMiter = style.strokeMiter
                    // Join and cap are converted from the app's own types into the Paint enums.
                    strokeJoin = style.strokeJoin.toPaintJoin()
                    strokeCap = style.strokeCap.toPaintCap()
                    // the stroke's path effect is applied to the text paint
                    pathEffect = style.pathEffect
                }
            }
        }
    }
}
