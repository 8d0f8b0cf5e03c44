package com.ixdezo.tv.ui.view.preview.horisontalMenu

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The thin line between two groups of horizontal menu entries; it never takes focus. */
class HorizontalMenuDividerPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    init {
        isFocusable = false
        minimumWidth = (context.resources.displayMetrics.density * 2).toInt()
        minimumHeight = (context.resources.displayMetrics.density * 24).toInt()
    }
}
