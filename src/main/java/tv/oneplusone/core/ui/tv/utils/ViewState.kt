/*
 * Helpers that update status text and progress bars only when the given value is usable. Empty
 * text hides the label, and a secondary progress outside the range hides the bar.
 */
package tv.oneplusone.core.ui.tv.utils

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import ui.util.ViewVisibilityUtils

fun setStatusText(text: String, color: Int, galleryAvailability: AppCompatTextView) {
    // Empty text hides the view and keeps its previous text and colour.
    ViewVisibilityUtils.setVisible(galleryAvailability, text.isNotEmpty())
    if (text.isNotEmpty()) {
        galleryAvailability.text = text
        galleryAvailability.setTextColor(color)
    }
}

fun setProgressInRange(progressBar: ProgressBar, progress: Int, range: IntRange) {
    if (progress in range) progressBar.progress = progress
}

/**
 * Only secondaryProgress decides visibility. With range 0..100 and secondaryProgress 120, the bar
 * is hidden and progress is not applied; progress itself is never range-checked.
 */
fun setProgressWithSecondary(progressBar: ProgressBar, secondaryProgress: Int, progress: Int, range: IntRange) {
    if (secondaryProgress in range) {
        progressBar.isVisible = true
        progressBar.secondaryProgress = secondaryProgress
        progressBar.progress = progress
    } else progressBar.isVisible = false
}
