package com.ixdezo.tv.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context is, or wraps; null when there is none (e.g. the application). */
fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
