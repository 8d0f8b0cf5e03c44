/*
 * Moves the last line of text by translating the canvas from the leading-margin drawing hook. It
 * reports zero margin, so line wrapping is unaffected.
 */
package text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import textlayout.needsHorizontalShift

/**
 * Shifts the last line of text horizontally when it is drawn.
 */
class LastLineMarginSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        c: Canvas?, p: Paint?, x: Int, dir: Int, top: Int,
        baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        // Without a layout or paint nothing can be measured, so no shift is applied.
        if (layout == null || p == null) return
        val lineNumber = layout.getLineForOffset(start).takeIf { it == layout.lineCount - 1 } ?: return
        if (layout.needsHorizontalShift(lineNumber)) {
            val widthFromTheRightEdgeOfTextLayout = layout.getWidthFromTheRightEdgeOfTextLayout(lineNumber, p)

            val textExceedsLayoutLimits = layout.getLeftoverHorizontalSpace(lineNumber, p)

            // The two measured widths are added. For example, 12f and 3f give a 15f translation
            // along x.
            val shiftTheLastLineTextRightBy = widthFromTheRightEdgeOfTextLayout + textExceedsLayoutLimits

            if (shiftTheLastLineTextRightBy == 0f) {
                // Don't execute the translation if there is nothing to shift.
                return
            }

            // The canvas must be non-null once layout and paint are present; a null canvas throws
            // here.
            c!!.translate(shiftTheLastLineTextRightBy, 0f)
        }
    }
}
