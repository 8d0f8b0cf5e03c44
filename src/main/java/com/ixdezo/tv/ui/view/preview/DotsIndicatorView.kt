package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A row of dots, one per promo zone preview; the dot of the current preview is selected. */
class DotsIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setDotCount(count: Int) {
        removeAllViews()
        val size = (resources.displayMetrics.density * 8).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { marginEnd = size / 2 })
        }
    }

    /** An index outside the dots (such as -1 for no preview) selects none. */
    fun setCurrentPosition(position: Int) {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }
}
