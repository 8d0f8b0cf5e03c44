package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** A length in screen pixels as density-independent pixels, at the display's density. */
fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).roundToInt()
