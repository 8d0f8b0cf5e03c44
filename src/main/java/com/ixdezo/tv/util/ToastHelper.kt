/*
 * Shows one toast at a time. The singleton keeps the last toast and cancels it before showing a
 * new one, so rapid calls replace the visible message rather than queue behind it.
 */
package com.ixdezo.tv.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastHelper {
    private var currentToast: Toast? = null

    /**
     * Resolves the string from the given context, then uses the same cancel-and-replace path as
     * showToast.
     */
    fun showResourceToast(@StringRes stringId: Int, isLong: Boolean = false, context: Context) {
        val toastText = context.getString(stringId)
        showToast(toastText, isLong, context)
    }

    fun showToast(message: String, isLong: Boolean = false, context: Context) {
        currentToast?.cancel()
        val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        currentToast = Toast.makeText(context, message, duration).also { it.show() }
    }
}
