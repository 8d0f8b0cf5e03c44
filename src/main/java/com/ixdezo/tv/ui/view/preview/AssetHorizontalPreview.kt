package com.ixdezo.tv.ui.view.preview

import android.content.Context

/** The landscape poster card of popular rows: the poster card's views, with the progress worked out from the raw values. */
class AssetHorizontalPreview(context: Context) : AssetVerticalPreview(context) {

    /** E.g. 1800 of 3600 gives 50; a duration of 0 or less gives no progress. */
    fun setProgressValues(lastLocation: Int, duration: Int) {
        val percents = if (duration > 0) (lastLocation * 100L / duration).coerceIn(0L, 100L).toInt() else 0
        updateProgress(lastLocation, duration, percents)
    }
}
