package text.span

import android.graphics.Paint
import android.text.Layout

// Widths of a laid-out line that LastLineMarginSpan adds up to push the line to the right edge.

/** The free width between the end of the line and the layout's right edge (never negative). */
internal fun Layout.getWidthFromTheRightEdgeOfTextLayout(line: Int, paint: Paint): Float =
    (width - getLineRight(line)).coerceAtLeast(0f)

/** How much wider the paint measures the line's text than the layout placed it (never negative). */
internal fun Layout.getLeftoverHorizontalSpace(line: Int, paint: Paint): Float {
    val measured = paint.measureText(text, getLineStart(line), getLineEnd(line))
    return (measured - getLineWidth(line)).coerceAtLeast(0f)
}
