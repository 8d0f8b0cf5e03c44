package textlayout

import android.text.Layout

// Tells LastLineMarginSpan whether a laid-out line ends before the layout's right edge.

/** A line needs a shift when it ends before the layout's right edge. */
fun Layout.needsHorizontalShift(line: Int): Boolean = getLineRight(line) < width
