package units

import android.content.res.Resources

/** Density-independent pixels to pixels, at the screen's density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
