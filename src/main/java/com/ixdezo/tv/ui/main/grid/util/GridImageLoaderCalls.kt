package com.ixdezo.tv.ui.main.grid.util

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView

/** The grid image helpers of GridImageLoader.kt under the object and argument names the cards call them by. */
object GridImageLoader {
    fun loadImageFromContext(imageView: ImageView, url: String, placeholder: Int, onSuccess: () -> Unit, onFail: () -> Unit) =
        com.ixdezo.tv.ui.main.grid.util.loadImageFromContext(imageView, url, placeholder, onFail, onSuccess)

    fun loadImageFromView(imageView: ImageView, previewItem: String, placeholder: Int, errorCallback: () -> Unit, successCallback: () -> Unit) =
        com.ixdezo.tv.ui.main.grid.util.loadImageFromView(imageView, previewItem, placeholder, errorCallback, successCallback)

    /** Loads once laid out: sized by the hints (dp), keyed by the update time, with the previous one's thumbnail meanwhile. */
    fun loadImage(
        imageView: ImageView, previewItem: String, placeholder: Int, widthHint: Int = -1, heightHint: Int = -1,
        updateTimestamp: Long? = null, scheduledForReloadTimestamp: Long? = null, errorCallback: () -> Unit = {},
    ) = loadImageWhenLaidOut(imageView, previewItem, placeholder, widthHint, heightHint, updateTimestamp, scheduledForReloadTimestamp, errorCallback)

    fun loadLogo(url: String?, logoView: AppCompatImageView, container: LinearLayout) =
        com.ixdezo.tv.ui.main.grid.util.loadLogo(url, logoView, container)

    fun setProgressFromRatio(current: Int, total: Int, progressBar: ProgressBar, range: IntRange = IntRange(5, 95)) =
        com.ixdezo.tv.ui.main.grid.util.setProgressFromRatio(current, total, progressBar, range)
}
