package com.ixdezo.tv.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.HorizontalGridView

/**
 * A horizontal grid that first asks its focus-search listener where focus goes: the listener may
 * consume the search (with the view to focus, or null to keep focus) or leave it to the grid.
 */
class BrowseHorizontalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalGridView(context, attrs) {

    sealed class FocusResult {
        class Consumed(val view: View?) : FocusResult()
        object Ignored : FocusResult()
    }

    interface FocusSearchListener {
        fun focusSearch(focused: View, direction: Int): FocusResult
    }

    private var focusSearchListener: FocusSearchListener? = null

    fun setFocusSearchListener(listener: FocusSearchListener?) {
        focusSearchListener = listener
    }

    override fun focusSearch(focused: View, direction: Int): View? =
        when (val result = focusSearchListener?.focusSearch(focused, direction)) {
            is FocusResult.Consumed -> result.view
            else -> super.focusSearch(focused, direction)
        }
}
